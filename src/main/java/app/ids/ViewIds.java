/*
 * Declares four int constants in a final class with no other members.
 */
package app.ids;

public final class ViewIds {
    public static final int firstId = 2131361857;
    public static final int secondId = 2131362049;
    public static final int thirdId = 2131362245;
    public static final int fourthId = 2131362719;
}
