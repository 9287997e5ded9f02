package api

import org.json.JSONObject

/** An HTTP status and the JSON body of a reply (an empty object when the body is not JSON). */
data class ApiResponse(@JvmField val status: Int, @JvmField val body: JSONObject)
