package mapper

import repository.MessagesRepository.Receiver

/** Turns a selected receiver into the chip shown for it. */
class ChipViewMapper {
    data class Chip(val id: String, val text: String)

    fun map(receiver: Receiver) = Chip(receiver.id, receiver.name)
}
