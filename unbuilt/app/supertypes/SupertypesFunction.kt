/*
 * Supplies a classifier's graph neighbours: its type constructor's supertypes, each mapped by
 * SupertypeMapper.mapper and wrapped in an IterableWrapper.
 */
package app.supertypes

import collections.IterableSupport
import descriptors.Classifier
import graph.GraphProvider
import iterables.IterableWrapper
import sequences.SequenceOps

public object SupertypesFunction : GraphProvider {
    override fun getNeighbors(classDescriptor: Any?): Iterable<*> {
        val cls = classDescriptor as Classifier
        Tracing.counter
        return IterableWrapper(3, SequenceOps.mapAll(IterableSupport.asSequence(cls.typeConstructor.supertypes), SupertypeMapper.mapper))
    }
}
