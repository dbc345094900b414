/*
 * Retrofit posts each use case's Params as the request body and returns an RxJava 2 Completable,
 * which signals only completion or error.
 */
package api

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import usecase.ReplyMessageUseCase
import usecase.SendMessageUseCase

/** The backend's messaging endpoints. */
interface MessagesApi {
    @POST("messages/send")
    fun send(@Body params: SendMessageUseCase.Params): Completable

    @POST("messages/reply")
    fun reply(@Body params: ReplyMessageUseCase.Params): Completable
}
