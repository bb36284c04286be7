package model2;

/** An item of a list handed to a ListCallback (no file reads its members). */
public class ListItem {
}
