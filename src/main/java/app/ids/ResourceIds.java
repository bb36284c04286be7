/*
 * Declares four public static final int constants in a final class that has no other members.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstResourceId = 2131558806;
    public static final int secondResourceId = 2131558808;
    public static final int thirdResourceId = 2131558810;
    public static final int fourthResourceId = 2131558815;
}
