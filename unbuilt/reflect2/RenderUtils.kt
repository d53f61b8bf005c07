/*
 * drawLayer draws one RenderNode into the canvas of the current draw scope. It records the node's
 * content if needed and clips to the node's outline. On a canvas without hardware acceleration it
 * also applies the layer's offset, transform, alpha and blending itself. It registers the node as
 * a dependency of the parent layer, then either replays the content through a reused DrawCache or
 * lets the layer draw itself, and undoes every save in reverse order. The other functions filter
 * reflective class descriptors: non-extension class members, the primary constructor, and a
 * reachability test for superclasses.
 */
package reflect2

import descriptors.DescriptorImpl
import drawing.DrawCache
import drawing.LeadIdContinuation
import errors.NoBranchException
import geometry.TimeConverter
import graphics.CanvasAccess
import graphics.CanvasRecorder
import graphics.PaintPool
import graphics.PathShape
import graphics.RectShape
import graphics.RoundRectShape
import graphics.ShapeBufferPool
import graphics.ShapeFiller
import graphics.TrackingLog
import lambdas.NeighborFunction
import layers.RenderNode
import lists.ListFactory
import predicates.EqualityPredicate
import reflection.ClassMember
import reflection.FunctionMember
import reflection.ScreenRecordDisableBlock
import reflectimpl.DescriptorHolder
import reflectimpl.FunctionDescriptorImpl
import reflectimpl.MemberDescriptor
import reflectimpl.ScopeHolder
import sets.DependencyList
import sets.EmptyDependencies
import utils.GraphSearch

abstract class RenderUtils {
    abstract fun perform()

    companion object {
        @JvmStatic
        fun drawLayer(
          scope: LeadIdContinuation,
          nodeCoordinator: RenderNode
        ) {
            // The canvas and the parent layer are read from the scope's draw context before
            // anything here changes it. The parent, read from c, may be null.
            val canvas = scope.drawContext().y()
            val parentLayer = scope.drawContext().c as RenderNode?

            val currentLayer = nodeCoordinator.impl

            // A released node draws nothing and changes no state.
            if (!nodeCoordinator.isReleased) {
                nodeCoordinator.prepare()
                if (!currentLayer.hasRecording()) {
                    try {
                        nodeCoordinator.impl.record(
                          nodeCoordinator.density,
                           nodeCoordinator.layoutDirection,
                           nodeCoordinator,
                          nodeCoordinator.drawBlock
                        )
                     } catch (e: Throwable) {
                        // A failed recording is ignored; drawing continues with the layer as it is.
                    }
                }

                // Positive elevation turns on Z ordering for the canvas, and it is turned off
                // again at the end.
                val shouldClip = currentLayer.elevation() > 0.0f
                if (shouldClip) {
                    canvas.enableZ()
                }

                var hardwareRendering = false
                val androidCanvas = CanvasAccess.nativeCanvas(canvas)
                // On a hardware-accelerated canvas, offset, transform, alpha and blending are left
                // to the layer's own draw. Otherwise this function applies them to the native
                // canvas below.
                if (androidCanvas.isHardwareAccelerated) {
                    hardwareRendering = true
                }

                if (!hardwareRendering) {
                    val offsetPacked =  nodeCoordinator.topLeft

                    // topLeft packs x in the high 32 bits and y in the low 32 bits, and size packs
                    // width and height the same way. Example: a topLeft of 10 high and 20 low with
                    // a size of 100 high and 50 low gives the rectangle 10, 20, 110, 70.
                    val left = (offsetPacked shr 32).toInt().toFloat()
                    val top = (offsetPacked and 0xFFFFFFFFL).toInt().toFloat()

                    val sizePacked = nodeCoordinator.size
                    val right = left + (sizePacked shr 32).toInt()
                    val bottom = top + (sizePacked and 0xFFFFFFFFL).toInt()

                    val alpha = currentLayer.alpha()
                    val colorFilter = currentLayer.colorFilter()
                    val blendMode = currentLayer.blendMode()

                    // Any of these properties needs an offscreen layer so that it applies to the
                    // content as a whole. saveLayer bounds that layer to the node's rectangle and
                    // uses a paint carrying the values; otherwise a plain save is enough. The
                    // paint is created once per node and reused.
                    val needsLayer = alpha < 1.0f || blendMode != 3 || colorFilter != null ||
                        currentLayer.compositingStrategy() == 1

                    if (needsLayer) {
                        var paint = nodeCoordinator.paint
                        if (paint == null) {
                            paint = PaintPool.create()
                            nodeCoordinator.paint = paint
                        }
                        paint.setAlpha(alpha)
                        paint.setBlendMode(blendMode)
                        paint.setColorFilter(colorFilter)
                        androidCanvas.saveLayer(left, top, right, bottom, paint.nativePaint)
                    } else {
                        androidCanvas.save()
                    }

                    // The translation comes before the matrix, so the layer's matrix acts in
                    // coordinates relative to the node's top-left corner. Both are undone by the
                    // final restore.
                    androidCanvas.translate(left, top)
                    androidCanvas.concat(currentLayer.matrix())
                }

                // Outline clipping happens only on the software path, and only when the node's
                // clip flag is set.
                val isClipping = !hardwareRendering && nodeCoordinator.clip

                if (isClipping) {
                    canvas.save()
                    val renderEffect = nodeCoordinator.outline()
                    when (renderEffect) {
                        is RectShape -> {
                            CanvasRecorder.clipRect(canvas, renderEffect.rect)
                        }
                        is RoundRectShape -> {
                            // The clip path is kept on the node, allocated on first use and
                            // rewound before reuse, so earlier round rects do not pile up in it.
                            var path = nodeCoordinator.clipPath
                            if (path != null) {
                                path.path.rewind()
                            } else {
                                path = ShapeBufferPool.create()
                                nodeCoordinator.clipPath = path
                            }
                            ShapeFiller.addRoundRect(path, renderEffect.roundRect)
                            canvas.clipPath(path)
                         }
                        is PathShape -> {
                            canvas.clipPath(renderEffect.path)
                        }
                        else -> throw NoBranchException(0)
                    }
                }

                // When there is a parent, this node is added to the parent's tracker as a
                // dependency. Outside a tracking pass this is reported, but the addition still
                // goes ahead. The first dependency is kept alone in single; a second one turns it
                // into a DependencyList holding both, and later ones are appended.
                if (parentLayer != null) {
                    val dependencyTracker = parentLayer.tracker
                    if (!dependencyTracker.isTracking) {
                        TrackingLog.reportError("Only add dependencies during a tracking")
                    }
                    val dependencyList = dependencyTracker.dependencies as DependencyList?
                    if (dependencyList != null) {
                        dependencyList.add(nodeCoordinator)
                    } else if (dependencyTracker.single as RenderNode? != null) {
                        val dependencyListObj = EmptyDependencies.EMPTY
                        val newDependencyList = DependencyList()
                        val previousNode = dependencyTracker.single as RenderNode?
                        newDependencyList.add(previousNode!!)
                        newDependencyList.add(nodeCoordinator)
                        dependencyTracker.dependencies = newDependencyList
                        dependencyTracker.single = null
                    } else {
                        dependencyTracker.single = nodeCoordinator
                    }

                    // Compares against the previous pass. Finding the node in the previous list
                    // removes it there, and matching previousSingle clears that slot; either way
                    // the node was already known. Only a node that was not a previous dependency
                    // raises parentUsageCount.
                    val previousDependencies = dependencyTracker.previousDependencies as DependencyList?
                    val hasChanged: Boolean
                    if (previousDependencies != null) {
                        hasChanged = !previousDependencies.remove(nodeCoordinator)
                    } else if (dependencyTracker.previousSingle as RenderNode? !== nodeCoordinator) {
                        hasChanged = true
                    } else {
                        dependencyTracker.previousSingle = null
                        hasChanged = false
                    }

                    if (hasChanged) {
                        nodeCoordinator.parentUsageCount++
                    }
                }

                // Software path: the node's DrawCache is created once and then reused. The
                // context's current values, read into the prev variables, are replaced through F,
                // G, E, H and c with this node's values. They are written back in finally, so the
                // context is left as it was found even when drawContent throws.
                if (!CanvasAccess.nativeCanvas(canvas).isHardwareAccelerated) {
                    var drawCache = nodeCoordinator.drawCache
                    if (drawCache == null) {
                        drawCache = DrawCache()
                        nodeCoordinator.drawCache = drawCache
                    }
                    val contentDrawNode = drawCache.context
                    val density = nodeCoordinator.density
                    val layoutDirection = nodeCoordinator.layoutDirection
                    val size = TimeConverter.toSize(nodeCoordinator.size)

                    val drawParams = (contentDrawNode.d as DrawCache).params
                    val prevDensity = drawParams.density
                    val prevLayoutDirection = drawParams.layoutDirection
                    val prevCanvas = contentDrawNode.y()
                    val prevSize = contentDrawNode.A()
                    val prevGraphicsContext = contentDrawNode.c as RenderNode?

                    contentDrawNode.F(density)
                    contentDrawNode.G(layoutDirection)
                    contentDrawNode.E(canvas)
                    contentDrawNode.H(size)
                    contentDrawNode.c = nodeCoordinator

                    // This extra save keeps canvas changes made by drawContent from spreading past
                    // this node.
                    canvas.save()
                    try {
                        nodeCoordinator.drawContent(drawCache)
                    } finally {
                        canvas.restore()
                        contentDrawNode.F(prevDensity)
                        contentDrawNode.G(prevLayoutDirection)
                        contentDrawNode.E(prevCanvas)
                        contentDrawNode.H(prevSize)
                        contentDrawNode.c = prevGraphicsContext
                    }
                } else {
                    // Hardware path: the layer draws its own recording.
                    currentLayer.draw(canvas)
                }

                // The restores run in reverse order of the saves: the clip first, then Z, then the
                // native canvas save or saveLayer.
                if (isClipping) {
                    canvas.restore()
                }
                if (shouldClip) {
                    canvas.disableZ()
                }
                if (!hardwareRendering) {
                    androidCanvas.restore()
                }
            }
        }

        // Forces the lazy scope held in data, then keeps the declared members that have no
        // extension receiver and are ClassMember instances, in the scope's order. A descriptor
        // that is not a DescriptorHolder makes the cast throw.
        @JvmStatic
        fun getPropertyMembers(
            classDescriptor: ScreenRecordDisableBlock
        ): ArrayList<Any?> {
            val scopeHolder = ((classDescriptor as DescriptorHolder).data as Lazy<*>).value as ScopeHolder
            val members = scopeHolder.declaredMembers() as Iterable<*>
            val list = ArrayList<Any?>()
            for (member in members) {
                val memberDescriptor = member as MemberDescriptor
                if (memberDescriptor.descriptor().extensionReceiver() == null && memberDescriptor is ClassMember) {
                    list.add(member)
                }
            }
            return list
        }

        // Applies the same filter as getPropertyMembers, but to the collection returned by
        // invoking allMembers.
        @JvmStatic
        fun getMemberList(
            classDescriptor: ScreenRecordDisableBlock
        ): ArrayList<Any?> {
            val allMembers = (((classDescriptor as DescriptorHolder).data as Lazy<*>).value as ScopeHolder).allMembers
            val property = ScopeHolder.delegatedProperties[13]
            val value = allMembers.invoke()
            val members = value as Collection<*>
            val list = ArrayList<Any?>()
            for (member in members) {
                val memberDescriptor = member as MemberDescriptor
                if (memberDescriptor.descriptor().extensionReceiver() == null && memberDescriptor is ClassMember) {
                    list.add(member)
                }
            }
            return list
        }

        // Returns the first constructor whose descriptor reports isPrimary, or null when none
        // does.
        @JvmStatic
        fun findCallableMember(classDescriptor: ScreenRecordDisableBlock): FunctionMember? {
            for (member in (classDescriptor as DescriptorHolder).constructors() as Iterable<*>) {
                val functionDescriptor = member as FunctionMember
                val callableDescriptor = (functionDescriptor as FunctionDescriptorImpl).descriptor()
                val descriptorImpl = callableDescriptor as DescriptorImpl
                if (descriptorImpl.isPrimary()) {
                    return functionDescriptor
                }
            }
            return null
        }

        // A descriptor equal to the superclass counts as its own subclass and returns true without
        // a search. Otherwise the result is whatever GraphSearch.anyReachable returns, starting
        // from a one-element list that holds thisDescriptor and matching against
        // superclassDescriptor.
        @JvmStatic
        fun isSubclassOf(
            thisDescriptor: ScreenRecordDisableBlock,
            superclassDescriptor: ScreenRecordDisableBlock
        ): Boolean {
            if (thisDescriptor != superclassDescriptor) {
                val list = ListFactory.of(thisDescriptor)
                val reference = SuperclassesPropertyReference.superclassesProperty
                if (!GraphSearch.anyReachable(
                        list,
                        NeighborFunction(18),
                        EqualityPredicate(
                          27,
                            superclassDescriptor
                        )
                    )
                ) {
                    return false
                }
            }
            return true
        }
    }
}
