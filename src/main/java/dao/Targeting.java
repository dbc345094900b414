package dao;

/** Ad targeting values by AdFox puid number. */
public record Targeting(String puid1, String puid2, String puid3, String puid4, String puid5, String puid6,
    String puid7, String puid13) {
}
