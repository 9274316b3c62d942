/*
 * Turns a content or file Uri into a file-system path string, or null when it cannot.
 * resolveFilePath first checks for a documents-provider Uri and branches on its authority.
 * External storage documents map under the primary storage directory. Downloads documents either
 * carry a raw path or an id that is queried against the public downloads Uri. Media documents are
 * queried by _id in the image, video or audio table. Other content Uris are queried directly, and
 * file Uris return their path. Every query goes through getDataColumn.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object UriPathResolver {
    /**
     * Returns the DATA column of the first row. The result is null when the query returns no
     * cursor or no rows.
     */
    fun getDataColumn(context: Context,
                      uri: Uri,
                      selection: String?,
                      selectionArgs: Array<String>?
    ): String? {
        // Declared outside try so that finally can close it.
        var cursor: Cursor? = null
        val column = MediaStore.MediaColumns.DATA
        val projection =
            arrayOf(MediaStore.MediaColumns.DATA)
        try {
            cursor = context.contentResolver.query(
                uri, projection, selection, selectionArgs, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the result has no DATA column. The exception leaves this method, but
                // the finally still closes the cursor.
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            // Runs on the early return and on exceptions alike.
            cursor?.close()
        }
        return null
    }

    /**
     * The authority checks are exact, case-sensitive string matches.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    fun resolveFilePath(conttt: Context?, uri: Uri?): String? {
        if (conttt != null && uri != null) {
            // A document Uri from any other authority matches no branch and ends at the final
            // return null.
            if (DocumentsContract.isDocumentUri(conttt, uri)) {
                if (isExternalStorageDocument(
                        uri
                    )
                ) {
                    // For example, "primary:Download/a.pdf" splits into "primary" and
                    // "Download/a.pdf", which gives the storage directory plus "/Download/a.pdf".
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split =
                        docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val type = split[0]
                    // The type is compared ignoring case. Any volume other than primary falls
                    // through to null.
                    if ("primary".equals(type, ignoreCase = true)) {
                        return (Environment.getExternalStorageDirectory()
                                .toString() + "/" + split[1])
                    }
                } else if (isDownloadsDocument(
                        uri
                    )
                ) {
                    var id = DocumentsContract.getDocumentId(uri)
                    // For example, "raw:/storage/x.pdf" yields "/storage/x.pdf" with no query.
                    if (id.startsWith("raw:")) {
                        return id.replace("raw:", "")
                    }
                    // For example, "msf:42" keeps "42", the part after the first colon.
                    if (id.startsWith("msf")) {
                        id = id.split(":").toTypedArray()[1]
                    }
                    val contentUri: Uri?
                    contentUri = try {
                        ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // A non-numeric id makes Long.valueOf throw, which ends here with null.
                        return null
                    }
                    return getDataColumn(
                        conttt,
                        contentUri,
                        null,
                        null
                    )
                } else if (isMediaDocument(
                        uri
                    )
                ) {
                    // For example, "image:31" gives type "image" and the selection argument "31".
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split =
                        docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    when (type) {
                        "image" -> {
                            contentUri =
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        "video" -> {
                            contentUri =
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                        "audio" -> {
                            contentUri =
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                    }
                    // Any type other than image, video or audio has no table, so there is no path.
                    if (contentUri == null) return null
                    // The id is bound as an argument instead of being spliced into the selection
                    // text.
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(
                        split[1]
                    )
                    return getDataColumn(
                        conttt,
                        contentUri!!,
                        selection,
                        selectionArgs
                    )
                }
            } else if (uri.scheme.equals(
                    ContentResolver.SCHEME_CONTENT,
                    ignoreCase = true
                )
            ) {
                // Content Uris that are not documents are queried directly for DATA.
                return getDataColumn(
                    conttt,
                    uri,
                    null,
                    null
                )
            } else if (uri.scheme.equals(
                    ContentResolver.SCHEME_FILE,
                    ignoreCase = true
                )
            ) {
                // A file Uri already holds the path.
                return uri.path
            }
        }
        // Reached for null arguments, unmatched authorities or types, and Uris whose scheme is
        // neither content nor file. A missing scheme counts as a mismatch, because the nullable
        // equals returns false.
        return null
    }

    /**
     * Delegates unchanged to resolveFilePath.
     */
    fun getPathFromUri(context: Context?, uri: Uri?): String? {
        return resolveFilePath(
            context,
            uri
        )
    }
}
