/*
 * Persists the form analytics gathered for a named screen into the collection repository under
 * that screen's id. After finding the screen, it saves form meta, then form view, then field
 * views, then form view error and field view errors. Each record is stamped with System.nanoTime
 * and the milliseconds elapsed since the screen's start time.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.DXACollectionFieldView
import com.zalbetia.dxa.common.entity.DXACollectionFieldViewError
import com.zalbetia.dxa.common.entity.DXACollectionFormMeta
import com.zalbetia.dxa.common.entity.DXACollectionFormView
import com.zalbetia.dxa.common.entity.DXACollectionFormViewError
import com.zalbetia.dxa.common.entity.FormMeta
import com.zalbetia.dxa.common.entity.FormView
import com.zalbetia.dxa.common.entity.FormViewError
import com.zalbetia.dxa.common.enums.CollectionDataType
import java.util.Date

internal suspend fun FeatureFormAnalytics.saveFormAnalytics(screenName: String) {

    // Returns without saving anything if no stored screen has this name; when several match, the
    // last one in the values order is used.
    val screen = screenInfoDataSource.get().values.lastOrNull { it.name == screenName } ?: return
    val name = screen.name

    // The safe cast yields null, which skips this save, if the entry is missing or is not a
    // FormMeta.
    val formMeta = formMetaMap[name] as? FormMeta

    formMeta?.let { meta -> collectionRepository.save(screen.id, DXACollectionFormMeta(System.nanoTime(), meta, Date().time - screen.startTime, CollectionDataType.FORM_META.value)) }

    val formView = formViewMap[name] as? FormView

    formView?.let { view -> collectionRepository.save(screen.id, DXACollectionFormView(System.nanoTime(), view, Date().time - screen.startTime, CollectionDataType.FORM_VIEW.value)) }

    // Keeps only field views whose `in` value is above zero; a missing entry skips saving field
    // views.
    val fieldViews =
        fieldViewMap[name]?.filter { fieldView -> fieldView.`in` > 0 }

    fieldViews?.let { views ->
        collectionRepository.saveAll(screen.id, views.map { fieldView ->
            // Close a field view that has no recorded time yet
            if (fieldView.ti == 0L) {
                // et is set before ti so that ti spans from st to now; for example, st 1000 with
                // now 1600 gives ti 600, written into the map's own field view object.
                fieldView.et = Date().time
                fieldView.ti = fieldView.et - fieldView.st
            }
            DXACollectionFieldView(System.nanoTime(), fieldView, Date().time - screen.startTime, CollectionDataType.FIELD_VIEW.value)
        })
    }

    // An empty error map ends the function here, so field view errors are not saved either, even
    // if fieldViewErrorMap has entries.
    if (formViewErrorMap.isEmpty()) return

    val formViewError = formViewErrorMap[name] as? FormViewError

    formViewError?.let {
        collectionRepository.save(screen.id, DXACollectionFormViewError(System.nanoTime(), it, Date().time - screen.startTime, CollectionDataType.FORM_VIEW_ERROR.value))
    }

    fieldViewErrorMap[name]?.let {
        collectionRepository.saveAll(screen.id, it.map { fieldViewError ->
            DXACollectionFieldViewError(System.nanoTime(), fieldViewError, Date().time - screen.startTime, CollectionDataType.FIELD_VIEW_ERROR.value)
        })
    }
}
