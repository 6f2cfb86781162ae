/*
 * Parses a Vimeo player config JSON string into three collections: thumbnail URLs from
 * video.thumbs, text tracks from request.text_tracks, and progressive download URLs keyed by
 * quality from request.files.progressive. Parsing runs top to bottom inside one try, so a
 * JSONException at any step leaves the later collections empty while earlier ones keep what they
 * had filled.
 */
package app.courses.util

import org.json.JSONException
import org.json.JSONObject

class VimeoVideo(json: String) {
    val downloadUrls: MutableMap<String, String>
    val thumbnailUrls: MutableMap<String, String>
    var textTracks: List<Map<String, Any>>

    init {
        // Initialised before the try so a failed parse still leaves valid, empty collections.
        this.downloadUrls = HashMap()
        this.thumbnailUrls = HashMap()
        this.textTracks = emptyList()
        try {
            val respJson = JSONObject(json)
            val videoObject = respJson.getJSONObject("video")
            // These required reads throw when duration, title or owner is missing, which aborts
            // the parse before any map is filled.
            val duration = videoObject.getLong("duration")
            val title = videoObject.getString("title")
            val ownerObject = videoObject.getJSONObject("owner")
            val type = ownerObject.optString("account_type")
            val name = ownerObject.optString("name")
            val img = ownerObject.optString("img")
            val img2x = ownerObject.optString("img_2x")
            val url = ownerObject.optString("url")
            val id = ownerObject.optLong("id")
            val thumbsObject = videoObject.getJSONObject("thumbs")
            val thumbsIt = thumbsObject.keys()
            while (thumbsIt.hasNext()) {
                val key = thumbsIt.next()
                val value = thumbsObject.getString(key)
                thumbnailUrls.put(key, value)
            }
            val requestObject = respJson.getJSONObject("request")
            val filesObject = requestObject.getJSONObject("files")
            val progressiveArray = filesObject.getJSONArray("progressive")
            // A missing text_tracks array yields null, leaving textTracks empty instead of
            // aborting.
            val tracksArray = try { requestObject.getJSONArray("text_tracks") } catch(t: Throwable) { null }
            if(tracksArray != null) {
                val tracks = ArrayList<Map<String, String>>()
                for(i in 0 until tracksArray.length()) {
                    val trackObject = tracksArray.getJSONObject(i)
                    val track = LinkedHashMap<String, String>()
                    // Each track key is optional, and absent ones are simply left out, so a track
                    // may be an empty map.
                    val lang = try { trackObject.getString("lang") } catch(t: Throwable) { null }
                    if(lang != null) {
                        track["lang"] = lang
                    }
                    val label = try { trackObject.getString("label") } catch(t: Throwable) { null }
                    if(label != null) {
                        track["label"] = label
                    }
                    val url = try { trackObject.getString("url") } catch(t: Throwable) { null }
                    if(url != null) {
                        track["url"] = "https://vimeo.com$url"
                    }
                    val kind = try { trackObject.getString("kind") } catch(t: Throwable) { null }
                    if(kind != null) {
                        track["kind"] = kind
                    }
                    tracks.add(track)
                }
                this.textTracks = tracks
            }
            for (i in 0 until progressiveArray.length()) {
                val fileObject = progressiveArray.getJSONObject(i)
                val fileUrl = fileObject.getString("url")
                val fileQuality = fileObject.getString("quality")
                // Duplicate quality values overwrite earlier entries, so the last file for each
                // quality wins.
                downloadUrls[fileQuality] = fileUrl
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

    }
}
