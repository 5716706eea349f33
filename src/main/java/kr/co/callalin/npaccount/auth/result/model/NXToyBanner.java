/*
 * Data holder for one banner as the server sends it; NXToyEnterResult.ResultSet carries one as
 * endBanner, and imgURL gives the image to show.
 */
package kr.co.callalin.npaccount.auth.result.model;

/**
 * A full-screen promotion banner of the banner list, or the ending banner that enterToy brings.
 */
public class NXToyBanner {
    /**
     * The server's number for the banner: its click count and its "don't show today" date are
     * kept under it.
     */
    public int bannerID;
    public String imgURL;
    public int landType;
    /**
     * Where a click lands: the page an external banner opens, or the game's own target that an
     * internal banner hands to the host.
     */
    public String landValue;
    public String buttonText;
}
