/*
 * Single-method callback that delivers a list of ListItem results.
 */
package app.common;

import java.util.List;

import model2.ListItem;

public interface ListCallback {
    void onItems(List<ListItem> result);
}
