/*
 * Holds four consecutive mutable int codes, 111 through 114, as static fields.
 */
package app.playback;

public class StatusCodes {
    public static int firstCode = 111;
    public static int secondCode = 112;
    public static int thirdCode = 113;
    public static int fourthCode = 114;
}
