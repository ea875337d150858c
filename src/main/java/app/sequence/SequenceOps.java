/*
 * Exposes Kotlin sequence operations to Java as static calls, each forwarding directly to
 * SequencesKt: building a sequence or iterator from a suspending builder block, wrapping an
 * iterator, lazy mapping, and collecting to a list.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;
import java.util.List;

public final class SequenceOps {
    public static Iterator toIterator(Function2 shuffler) {
        return SequencesKt.iterator(shuffler);
    }

    public static Sequence toSequence(Function2 shuffler) {
        return SequencesKt.sequence(shuffler);
    }

    /**
     * The resulting sequence can be iterated only once, because it draws from the single given
     * iterator.
     */
    public static Sequence fromIterator(Iterator itr) {
        return SequencesKt.asSequence(itr);
    }

    public static Iterable toIterable(Sequence seq) {
        return SequencesKt.asIterable(seq);
    }

    /**
     * Mapping is lazy: transform runs only as elements are consumed, for example by toList.
     */
    public static Sequence transformSequence(Sequence seq, Function1 transform) {
        return SequencesKt.map(seq, transform);
    }

    public static List toList(Sequence seq) {
        return SequencesKt.toList(seq);
    }
}
