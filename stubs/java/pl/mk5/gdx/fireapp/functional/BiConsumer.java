// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.functional.BiConsumer).
package pl.mk5.gdx.fireapp.functional;

public interface BiConsumer<T, U> {

    void accept(T t, U u);
}
