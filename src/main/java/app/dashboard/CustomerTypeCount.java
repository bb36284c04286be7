package app.dashboard;

/** How many of the customers kept on the device are of one type (by the type's name). */
public class CustomerTypeCount {
    private final String name;
    private final int count;

    public CustomerTypeCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
