/*
 * Stores analytics collections in a single SQLite table, one row per collection, keyed by a screen
 * id. On write, a typed collection is first flattened by serialize into a plain DXACollection
 * whose payload is a JSON string, then toContentValues encrypts its offset, type and payload, and
 * the caller adds the encrypted screen id. On read, fromCursor decrypts those columns and
 * toTypedDXACollection rebuilds the matching typed subclass from the type string. Only the
 * autoincrement id column stays in plain form, which is why deletes and updates can match it
 * directly. Each write runs inside its own transaction.
 */
package com.zalbetia.dxa.data.dao.impl

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalbetia.dxa.common.entity.AppError
import com.zalbetia.dxa.common.entity.AppMiscellaneous
import com.zalbetia.dxa.common.entity.Attention
import com.zalbetia.dxa.common.entity.Crash
import com.zalbetia.dxa.common.entity.CustomDimension
import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.entity.DXACollectionAppError
import com.zalbetia.dxa.common.entity.DXACollectionAppMisc
import com.zalbetia.dxa.common.entity.DXACollectionCrash
import com.zalbetia.dxa.common.entity.DXACollectionDimension
import com.zalbetia.dxa.common.entity.DXACollectionEndScreen
import com.zalbetia.dxa.common.entity.DXACollectionFieldView
import com.zalbetia.dxa.common.entity.DXACollectionFieldViewError
import com.zalbetia.dxa.common.entity.DXACollectionFormMeta
import com.zalbetia.dxa.common.entity.DXACollectionFormView
import com.zalbetia.dxa.common.entity.DXACollectionFormViewError
import com.zalbetia.dxa.common.entity.DXACollectionGoal
import com.zalbetia.dxa.common.entity.DXACollectionHttpError
import com.zalbetia.dxa.common.entity.DXACollectionImages
import com.zalbetia.dxa.common.entity.DXACollectionNetwork
import com.zalbetia.dxa.common.entity.DXACollectionPerformance
import com.zalbetia.dxa.common.entity.DXACollectionPlaceHolder
import com.zalbetia.dxa.common.entity.DXACollectionSamplingStatus
import com.zalbetia.dxa.common.entity.DXACollectionScrollAttention
import com.zalbetia.dxa.common.entity.DXACollectionStartScreen
import com.zalbetia.dxa.common.entity.DXACollectionTouchEnd
import com.zalbetia.dxa.common.entity.DXACollectionTouchMove
import com.zalbetia.dxa.common.entity.DXACollectionTouchStart
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.entity.FieldViewError
import com.zalbetia.dxa.common.entity.FormMeta
import com.zalbetia.dxa.common.entity.FormView
import com.zalbetia.dxa.common.entity.FormViewError
import com.zalbetia.dxa.common.entity.Goal
import com.zalbetia.dxa.common.entity.HttpError
import com.zalbetia.dxa.common.entity.Image
import com.zalbetia.dxa.common.entity.Network
import com.zalbetia.dxa.common.entity.Performance
import com.zalbetia.dxa.common.entity.SamplingStatus
import com.zalbetia.dxa.common.entity.StartScreen
import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.entity.jsonSerializer
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.dao.CollectionDao
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * SQLite-backed CollectionDao; the database, encryptor and dbKey are supplied by the caller, and
 * this class opens and closes no connection itself.
 */
internal class CollectionDaoSqlite(
    override val database: SQLiteDatabase,
    override val encryptor: Encryptor,
    override val dbKey: String
) : CollectionDao {

    /**
     * Serialization happens before the transaction opens, so an unknown type throws without
     * touching the database.
     */
    override suspend fun addCollection(screenId: Long, dxaCollection: DXACollection) {
        val serializedEntry = dxaCollection.serialize()
        try {
            // If insertOrThrow throws, setTransactionSuccessful is skipped and the finally block's
            // endTransaction rolls the insert back.
            database.beginTransaction()
            // The id is not put into the values, so SQLite assigns the next autoincrement id for
            // the new row.
            val contentValues = serializedEntry.toContentValues()
            // The screen id is stored encrypted; getCollections can only find this row again if
            // encrypting the same screenId yields the same string each time.
            contentValues.put(SCREEN_ID_COLUMN_NAME, encryptLong(screenId))
            database.insertOrThrow(TABLE_NAME, null, contentValues)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Inserts every collection in one transaction, so the batch is all or nothing: if the third of
     * five fails to serialize or insert, the first two are rolled back too. An empty list commits
     * an empty transaction.
     */
    override suspend fun addCollections(screenId: Long, dxaCollections: List<DXACollection>) {
        try {
            database.beginTransaction()
            dxaCollections.forEach {
                // Unlike addCollection, serialization runs inside the transaction, so its
                // exceptions also trigger the rollback.
                val contentValues = it.serialize().toContentValues()
                contentValues.put(SCREEN_ID_COLUMN_NAME, encryptLong(screenId))
                database.insertOrThrow(TABLE_NAME, null, contentValues)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns every collection stored for the screen, already converted back to typed subclasses;
     * an unknown screen gives an empty list.
     */
    override suspend fun getCollections(screenId: Long): List<DXACollection> {
        // The filter compares the stored ciphertext with a fresh encryption of screenId, so the
        // match works only while encryption of a given value is repeatable. No ORDER BY is passed,
        // so row order is whatever SQLite returns.
        val cursor = database.query(
            TABLE_NAME,
            null,
            "$SCREEN_ID_COLUMN_NAME = ?",
            arrayOf(encryptLong(screenId)),
            null,
            null,
            null
        )
        return buildList {
            // use closes the cursor even when fromCursor throws, and such a throw fails the whole
            // read rather than skipping the bad row.
            cursor.use {
                while (it.moveToNext()) {
                    add(fromCursor(it))
                }
            }
        }
    }

    /**
     * Deletes by the plain-text id column, one statement per id, all in one transaction; ids with
     * no row delete nothing and raise no error.
     */
    override suspend fun removeCollectionsByIds(ids: List<Long>) {
        try {
            database.beginTransaction()
            ids.forEach {
                // The id is bound as text, and SQLite's integer affinity on the primary key lets
                // "42" match row 42.
                database.delete(TABLE_NAME, "$ID_COLUMN_NAME = ?", arrayOf(it.toString()))
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Rewrites offset, type and payload of the row with the collection's id. The screen id column
     * is not in the values, so it keeps its old value.
     */
    override suspend fun update(dxaCollection: DXACollection): DXACollection {
        val serializedEntry = dxaCollection.serialize()
        try {
            database.beginTransaction()
            // The affected-row count is ignored, so an id that matches no row is a silent no-op.
            database.update(
                TABLE_NAME,
                serializedEntry.toContentValues(),
                ID_COLUMN_NAME + " = ?",
                arrayOf(serializedEntry.id.toString())
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Returns the caller's own object, not a re-read of the stored row.
        return dxaCollection
    }

    /**
     * Builds a typed collection from the cursor's current row; the caller must have moved the
     * cursor onto a row first.
     */
    override fun fromCursor(cursor: Cursor?): DXACollection {
        cursor ?: throw IllegalArgumentException("CollectionDaoSqlite::fromCursor Cursor is null")
        // The plain DXACollection takes (id, offset, type, data) in that order, while the typed
        // subclasses below take (id, data, offset, type). getColumnIndex gives -1 for a missing
        // column, which makes the getter throw.
        val serializedCollection = DXACollection(
            cursor.getLong(cursor.getColumnIndex(ID_COLUMN_NAME)),
            decryptLong(cursor.getString(cursor.getColumnIndex(OFFSET_COLUMN_NAME))),
            decryptString(cursor.getString(cursor.getColumnIndex(TYPE_COLUMN_NAME))),
            decryptString(cursor.getString(cursor.getColumnIndex(DATA_COLUMN_NAME)))
        )
        // The decrypted payload is still a JSON string at this point; the typed conversion parses
        // it.
        return serializedCollection.toTypedDXACollection()
    }

    /**
     * Expects an already serialized entry: the cast of d to String fails for a typed payload such
     * as a list of touch events, so callers pass serialize() output. The id is left out so inserts
     * and updates never write it.
     */
    override fun DXACollection.toContentValues(): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(OFFSET_COLUMN_NAME, encryptLong(o))
        contentValues.put(TYPE_COLUMN_NAME, encryptString(t))
        contentValues.put(DATA_COLUMN_NAME, encryptString(d as String))
        return contentValues
    }

    // Turns a typed collection into a plain one whose payload is the JSON string stored in the table.
    @Suppress("UNCHECKED_CAST")
    private fun DXACollection.serialize(): DXACollection {
        // Each typed subclass maps to its CollectionDataType value plus a JSON encoding of its
        // payload with the matching serializer; toTypedDXACollection must keep a branch for every
        // type listed here or the stored rows cannot be read back.
        return when (this) {
            is DXACollectionStartScreen -> DXACollection(
                id, o, CollectionDataType.SCREEN_START.value,
                jsonSerializer.encodeToString(StartScreen.serializer(), d)
            )
            is DXACollectionAppMisc -> DXACollection(
                id, o, CollectionDataType.APP_MISC.value,
                jsonSerializer.encodeToString(AppMiscellaneous.serializer(), d)
            )
            is DXACollectionTouchStart -> DXACollection(
                id, o, CollectionDataType.TOUCH_BEGIN.value,
                jsonSerializer.encodeToString(ListSerializer(TouchEvent.serializer()), d)
            )
            is DXACollectionTouchMove -> DXACollection(
                id, o, CollectionDataType.TOUCH_MOVE.value,
                jsonSerializer.encodeToString(ListSerializer(TouchEvent.serializer()), d)
            )
            is DXACollectionTouchEnd -> DXACollection(
                id, o, CollectionDataType.TOUCH_END.value,
                jsonSerializer.encodeToString(ListSerializer(TouchEvent.serializer()), d)
            )
            is DXACollectionEndScreen -> DXACollection(
                id, o, CollectionDataType.SCREEN_END.value, d
            )
            is DXACollectionGoal -> DXACollection(
                id, o, CollectionDataType.GOAL.value,
                jsonSerializer.encodeToString(Goal.serializer(), d)
            )
            is DXACollectionDimension -> DXACollection(
                id, o, CollectionDataType.DIMENSION.value,
                jsonSerializer.encodeToString(CustomDimension.serializer(), d)
            )
            is DXACollectionPerformance -> DXACollection(
                id, o, CollectionDataType.PERFORMANCE.value,
                jsonSerializer.encodeToString(Performance.serializer(), d)
            )
            is DXACollectionFormMeta -> DXACollection(
                id, o, CollectionDataType.FORM_META.value,
                jsonSerializer.encodeToString(FormMeta.serializer(), d)
            )
            is DXACollectionFormView -> DXACollection(
                id, o, CollectionDataType.FORM_VIEW.value,
                jsonSerializer.encodeToString(FormView.serializer(), d)
            )
            is DXACollectionFieldView -> DXACollection(
                id, o, CollectionDataType.FIELD_VIEW.value,
                jsonSerializer.encodeToString(FieldView.serializer(), d)
            )
            is DXACollectionFormViewError -> DXACollection(
                id, o, CollectionDataType.FORM_VIEW_ERROR.value,
                jsonSerializer.encodeToString(FormViewError.serializer(), d)
            )
            is DXACollectionFieldViewError -> DXACollection(
                id, o, CollectionDataType.FIELD_VIEW_ERROR.value,
                jsonSerializer.encodeToString(FieldViewError.serializer(), d)
            )
            is DXACollectionSamplingStatus -> DXACollection(
                id, o, CollectionDataType.SAMPLING_STATUS.value,
                jsonSerializer.encodeToString(SamplingStatus.serializer(), d)
            )
            is DXACollectionScrollAttention -> DXACollection(
                id, o, CollectionDataType.SCROLL_ATTENTION.value,
                jsonSerializer.encodeToString(ListSerializer(Attention.serializer()), d)
            )
            is DXACollectionCrash -> DXACollection(
                id, o, CollectionDataType.CRASH.value,
                jsonSerializer.encodeToString(Crash.serializer(), d)
            )
            is DXACollectionHttpError -> DXACollection(
                id, o, CollectionDataType.HTTP_ERROR.value,
                jsonSerializer.encodeToString(HttpError.serializer(), d)
            )
            is DXACollectionAppError -> DXACollection(
                id, o, CollectionDataType.APP_ERROR.value,
                jsonSerializer.encodeToString(AppError.serializer(), d)
            )
            is DXACollectionNetwork -> DXACollection(
                id, o, CollectionDataType.NETWORK.value,
                jsonSerializer.encodeToString(Network.serializer(), d)
            )
            is DXACollectionImages -> DXACollection(
                id, o, CollectionDataType.IMAGES.value,
                jsonSerializer.encodeToString(ListSerializer(Image.serializer()), d)
            )
            is DXACollectionPlaceHolder -> DXACollection(
                id, o, CollectionDataType.PLACEHOLDER.value,
                jsonSerializer.encodeToString(Boolean.serializer(), d)
            )
            else -> {
                // An untyped collection is only accepted when it carries touch events.
                if (t !in listOf(
                        CollectionDataType.TOUCH_BEGIN.value,
                        CollectionDataType.TOUCH_MOVE.value,
                        CollectionDataType.TOUCH_END.value
                    )
                ) {
                    // Any other plain collection is rejected before it reaches the table, so no
                    // row is written for it.
                    throw IllegalArgumentException("CollectionDao::toTypedDXACollection Unknown CollectionDataType($t): $this")
                }
                // For example, a plain DXACollection(id 5, offset 120, the TOUCH_MOVE type, a list
                // of two touch events) becomes DXACollection(5, 120, same type, a JSON array
                // string of those two events). The unchecked cast only checks that d is a List, so
                // elements of another class fail inside the encoder instead.
                DXACollection(
                    id,
                    o,
                    t,
                    jsonSerializer.encodeToString(ListSerializer(TouchEvent.serializer()), d as List<TouchEvent>)
                )
            }
        }
    }

    /**
     * Inverse of serialize: selects the subclass by comparing the type string against each
     * CollectionDataType value in turn and decodes d with the same serializer used to encode it. A
     * type string with no branch throws IllegalArgumentException, which fails getCollections as a
     * whole.
     */
    private fun DXACollection.toTypedDXACollection(): DXACollection {
        return when {
            // The screen-end payload was stored without JSON encoding, so it is passed through as
            // the raw string.
            t == CollectionDataType.SCREEN_END.value -> {
                DXACollectionEndScreen(id, d as String, o, CollectionDataType.SCREEN_END.value)
            }
            t == CollectionDataType.SCREEN_START.value -> {
                DXACollectionStartScreen(
                    id,
                    jsonSerializer.decodeFromString(StartScreen.serializer(), d as String),
                    o,
                    CollectionDataType.SCREEN_START.value
                )
            }
            t == CollectionDataType.APP_MISC.value -> {
                DXACollectionAppMisc(
                    id,
                    jsonSerializer.decodeFromString(AppMiscellaneous.serializer(), d as String),
                    o,
                    CollectionDataType.APP_MISC.value
                )
            }
            // The three touch types share one payload shape, a JSON list of touch events, and
            // differ only in the subclass and type value.
            t == CollectionDataType.TOUCH_BEGIN.value -> {
                DXACollectionTouchStart(
                    id,
                    jsonSerializer.decodeFromString(
                        ListSerializer(TouchEvent.serializer()), d as String
                    ),
                    o,
                    CollectionDataType.TOUCH_BEGIN.value
                )
            }
            t == CollectionDataType.TOUCH_MOVE.value -> {
                DXACollectionTouchMove(
                    id,
                    jsonSerializer.decodeFromString(
                        ListSerializer(TouchEvent.serializer()), d as String
                    ),
                    o,
                    CollectionDataType.TOUCH_MOVE.value
                )
            }
            t == CollectionDataType.TOUCH_END.value -> {
                DXACollectionTouchEnd(
                    id,
                    jsonSerializer.decodeFromString(
                        ListSerializer(TouchEvent.serializer()), d as String
                    ),
                    o,
                    CollectionDataType.TOUCH_END.value
                )
            }
            t == CollectionDataType.GOAL.value -> {
                DXACollectionGoal(
                    id,
                    jsonSerializer.decodeFromString(Goal.serializer(), d as String),
                    o,
                    CollectionDataType.GOAL.value
                )
            }
            t == CollectionDataType.DIMENSION.value -> {
                DXACollectionDimension(
                    id,
                    jsonSerializer.decodeFromString(CustomDimension.serializer(), d as String),
                    o,
                    CollectionDataType.DIMENSION.value
                )
            }
            t == CollectionDataType.PERFORMANCE.value -> {
                DXACollectionPerformance(
                    id,
                    jsonSerializer.decodeFromString(Performance.serializer(), d as String),
                    o,
                    CollectionDataType.PERFORMANCE.value
                )
            }
            t == CollectionDataType.FORM_META.value -> {
                DXACollectionFormMeta(
                    id,
                    jsonSerializer.decodeFromString(FormMeta.serializer(), d as String),
                    o,
                    CollectionDataType.FORM_META.value
                )
            }
            t == CollectionDataType.FORM_VIEW.value -> {
                DXACollectionFormView(
                    id,
                    jsonSerializer.decodeFromString(FormView.serializer(), d as String),
                    o,
                    CollectionDataType.FORM_VIEW.value
                )
            }
            t == CollectionDataType.FIELD_VIEW.value -> {
                DXACollectionFieldView(
                    id,
                    jsonSerializer.decodeFromString(FieldView.serializer(), d as String),
                    o,
                    CollectionDataType.FIELD_VIEW.value
                )
            }
            t == CollectionDataType.FORM_VIEW_ERROR.value -> {
                DXACollectionFormViewError(
                    id,
                    jsonSerializer.decodeFromString(FormViewError.serializer(), d as String),
                    o,
                    CollectionDataType.FORM_VIEW_ERROR.value
                )
            }
            t == CollectionDataType.FIELD_VIEW_ERROR.value -> {
                DXACollectionFieldViewError(
                    id,
                    jsonSerializer.decodeFromString(FieldViewError.serializer(), d as String),
                    o,
                    CollectionDataType.FIELD_VIEW_ERROR.value
                )
            }
            t == CollectionDataType.SAMPLING_STATUS.value -> {
                DXACollectionSamplingStatus(
                    id,
                    jsonSerializer.decodeFromString(SamplingStatus.serializer(), d as String),
                    o,
                    CollectionDataType.SAMPLING_STATUS.value
                )
            }
            // Scroll attention and images are stored as JSON arrays, so they are decoded with
            // ListSerializer rather than a single-object serializer.
            t == CollectionDataType.SCROLL_ATTENTION.value -> {
                DXACollectionScrollAttention(
                    id,
                    jsonSerializer.decodeFromString(
                        ListSerializer(Attention.serializer()), d as String
                    ),
                    o,
                    CollectionDataType.SCROLL_ATTENTION.value
                )
            }
            t == CollectionDataType.CRASH.value -> {
                DXACollectionCrash(
                    id,
                    jsonSerializer.decodeFromString(Crash.serializer(), d as String),
                    o,
                    CollectionDataType.CRASH.value
                )
            }
            t == CollectionDataType.HTTP_ERROR.value -> {
                DXACollectionHttpError(
                    id,
                    jsonSerializer.decodeFromString(HttpError.serializer(), d as String),
                    o,
                    CollectionDataType.HTTP_ERROR.value
                )
            }
            t == CollectionDataType.APP_ERROR.value -> {
                DXACollectionAppError(
                    id,
                    jsonSerializer.decodeFromString(AppError.serializer(), d as String),
                    o,
                    CollectionDataType.APP_ERROR.value
                )
            }
            t == CollectionDataType.NETWORK.value -> {
                DXACollectionNetwork(
                    id,
                    jsonSerializer.decodeFromString(Network.serializer(), d as String),
                    o,
                    CollectionDataType.NETWORK.value
                )
            }
            t == CollectionDataType.IMAGES.value -> {
                DXACollectionImages(
                    id,
                    jsonSerializer.decodeFromString(
                        ListSerializer(Image.serializer()), d as String
                    ),
                    o,
                    CollectionDataType.IMAGES.value
                )
            }
            // The placeholder payload is a single Boolean, stored as the JSON literal true or
            // false.
            t == CollectionDataType.PLACEHOLDER.value -> {
                DXACollectionPlaceHolder(
                    id,
                    jsonSerializer.decodeFromString(Boolean.serializer(), d as String),
                    o,
                    CollectionDataType.PLACEHOLDER.value
                )
            }
            else -> throw IllegalArgumentException("CollectionDao::toTypedDXACollection Unknown type($t): $this")
        }
    }

    /**
     * Table and column names are shared with code outside this class through the public constants,
     * and createTable must be run before any DAO method touches the table.
     */
    companion object {
        private val TABLE_NAME = "CO"
        /**
         * String templates append the number to the table name, so the columns are CO1 for id
         * through CO5 for the screen id.
         */
        val ID_COLUMN_NAME = "$TABLE_NAME${1}"
        val OFFSET_COLUMN_NAME = "$TABLE_NAME${2}"
        val TYPE_COLUMN_NAME = "$TABLE_NAME${3}"
        val DATA_COLUMN_NAME = "$TABLE_NAME${4}"
        val SCREEN_ID_COLUMN_NAME = "$TABLE_NAME${5}"

        /**
         * IF NOT EXISTS makes repeated execution harmless. Every column except the id is TEXT
         * because it holds an encrypted string, while the id stays an integer so it can
         * autoincrement and be matched without decryption.
         */
        val createTable: String = """
                CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                    $ID_COLUMN_NAME INTEGER PRIMARY KEY AUTOINCREMENT,
                    "$OFFSET_COLUMN_NAME" TEXT,
                    $TYPE_COLUMN_NAME TEXT,
                    $DATA_COLUMN_NAME TEXT,
                    $SCREEN_ID_COLUMN_NAME TEXT
                )
        """.trimIndent()
    }

}
