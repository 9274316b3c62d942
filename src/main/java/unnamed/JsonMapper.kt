package unnamed

/** The socket payloads' JSON mapping: Gson's toJson(object, type) and fromJson(text, type). */
typealias JsonMapper = com.google.gson.Gson
