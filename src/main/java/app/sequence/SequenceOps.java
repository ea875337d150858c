package app.sequence;

import functions.Mapper;
import functions.Shuffler;

import java.util.Iterator;
import java.util.List;

/**
 * Every method passes its argument straight to another helper; none checks or copies anything
 * here.
 */
public final class SequenceOps extends ParticleEmitter2 {
    public static Iterator toIterator(Shuffler shuffler) {
        return DataCollectionConfig.buildIterator(shuffler);
    }

    public static ItemSequence toSequence(Shuffler shuffler) {
        return DataCollectionConfig.buildSequence(shuffler);
    }

    public static ItemSequence fromIterator(Iterator itr) {
        return IteratorSequences.wrap(itr);
    }

    public static Iterable toIterable(ItemSequence seq) {
        return ParticleEmitter2.asIterable(seq);
    }

    public static ItemSequence transformSequence(ItemSequence seq, Mapper transform) {
        return ParticleEmitter2.map(seq, transform);
    }

    public static List toList(ItemSequence seq) {
        return ParticleEmitter2.collectToList(seq);
    }
}
