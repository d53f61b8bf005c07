/*
 * Collects names from the static scopes of the classifiers the walker visits into the caller's
 * resultSet, while getResult always returns EmptyResult.
 */
package app.supertypes

import descriptors.Classifier
import graph.ScopeWalker
import results.EmptyResult

public class StaticScopeCollector(selectedDescriptor: Classifier, resultSet: MutableSet<Any?>, getNames: Function1<Any?, Collection<Any?>>) : ScopeWalker<Any?>() {
    @JvmField
    val selectedDescriptor: Classifier = selectedDescriptor

    @JvmField
    val resultSet: MutableSet<Any?> = resultSet

    @JvmField
    val getNames: Function1<Any?, Collection<Any?>> = getNames

    override fun getResult(): Any? {
        return EmptyResult
    }

    override fun process(current: Any?): Boolean {
        val classifier = current as Classifier
        // Returns false once names were taken from a Metrics static scope; the selected
        // classifier, or any other scope, returns true and adds nothing.
        if (classifier !== selectedDescriptor) {
            val staticScope = classifier.staticScope
            if (staticScope is Metrics) {
                resultSet.addAll(getNames(staticScope))
                return false
            }
        }
        return true
    }
}
