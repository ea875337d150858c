// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.functional.Consumer).
package pl.mk5.gdx.fireapp.functional;

public interface Consumer<T> {

    void accept(T t);
}
