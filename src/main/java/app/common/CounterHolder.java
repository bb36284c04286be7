/*
 * Keeps a running total of how many given values match a fixed key array, adding
 * StringMatcher.countMatches on each count call. A static helper unwraps a list of ValueHolder
 * into their values, returning an empty list for null input.
 */
package app.common;

import java.util.ArrayList;
import java.util.List;

import model2.ValueHolder;
import util.StringMatcher;

public class CounterHolder {

    private double total = 0.0;
    private String[] keys;

    public CounterHolder(String[] keys) {
        this.keys = keys;
    }

    public static <T> List<T> unwrapValues(List<ValueHolder<T>> valueHolderList) {
        List<T> valueList = new ArrayList<T>();
        if (valueHolderList == null) {
            return valueList;
        }
        for (ValueHolder<T> vh : valueHolderList) {
            valueList.add(vh.getValue());
        }
        return valueList;
    }

    public double getTotal() {
        return total;
    }

    public void count(String... values) {
        total = total + StringMatcher.countMatches(keys, values);
    }

}
