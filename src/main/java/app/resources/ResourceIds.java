package app.resources;

/**
 * Class for providing the resource Ids
 */
public final class ResourceIds {

    /**
     * Literal ids, not R references, so they do not follow resource regeneration.
     */
    public final static int dialogTitleId = 2131887087;
    public final static int dialogMessageId = 2131887088;
}
