package install;

/** A growable list of int values. */
public class IntVector {
    int[] values = new int[10];
    int count = 0;

    public void add(int value) {
        if (count == values.length) {
            int[] larger = new int[count * 2];
            System.arraycopy(values, 0, larger, 0, count);
            values = larger;
        }
        values[count++] = value;
    }

    public int size() {
        return count;
    }

    /** The i-th value, 0 past the end. */
    public int elementAt(int i) {
        return (i >= 0 && i < count) ? values[i] : 0;
    }
}
