/*
 * Click callback with two overloads: a string map with a type, or a url with a song path.
 */
package yes.meditation.tracker.android.communicator

import java.util.HashMap

interface ICallBack {

    fun itemClick(details: HashMap<String, String>, type: String)
    fun itemClick(url: String, songPath: String)
}
