package model2;

/**
 * A list item with its search score. The natural order puts the highest score first, so sorting
 * the matches ranks them best first.
 */
public class ValueHolder<T> implements Comparable<ValueHolder<T>> {
    private final T value;
    private final double score;

    public ValueHolder(T value, double score) {
        this.value = value;
        this.score = score;
    }

    public T getValue() {
        return value;
    }

    @Override
    public int compareTo(ValueHolder<T> other) {
        return Double.compare(other.score, score);
    }
}
