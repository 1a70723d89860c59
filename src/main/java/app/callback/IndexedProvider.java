/*
 * Adds to Provider an integer-to-integer lookup, getIndex.
 */
package app.callback;

public interface IndexedProvider<T> extends Provider<T> {
    /**
     * 根据索引获取一个对应的数据
     */
    public int getIndex(int index);
}
