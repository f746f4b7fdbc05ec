/* Stand-in for Luban's filter (see top.zibin.luban.Luban). */
package top.zibin.luban;

public interface CompressionPredicate {
    /** False keeps the picture at this path as it is. */
    boolean apply(String path);
}
