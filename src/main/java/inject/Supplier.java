package inject;

public interface Supplier<T> {
    T get();
}
