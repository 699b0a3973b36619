/*
 * ViewModel that turns each ApiService request into LiveData. Each load method creates a new Call,
 * enqueues it asynchronously and returns a LiveData that is filled later from the callback. Every
 * call is remembered so that onCleared can cancel the ones still pending when the ViewModel is
 * destroyed. Results are posted with postValue, which is valid from any thread.
 */
package com.drasavo.karaoke.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drasavo.karaoke.bean.AppConfigInfo
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.bean.SingerListInfo
import com.drasavo.karaoke.bean.SongInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResourceViewModel : ViewModel() {

    private val calls = mutableListOf<Call<*>>()

    /**
     * The call is recorded before it is enqueued. The returned LiveData holds no value until the
     * callback posts one.
     */
    private fun <T> observe(call: Call<Resource<T>>): LiveData<Resource<T>> {
        val liveData = MutableLiveData<Resource<T>>()
        calls.add(call)
        call.enqueue(ResponseCallback(liveData))
        return liveData
    }

    /**
     * Each request goes through getApi and a new Call. Calling the same method twice therefore
     * sends two requests and returns two separate LiveData objects.
     */
    fun loadAppConfig(): LiveData<Resource<AppConfigInfo>> = observe(ApiClient.getApi().getAppConfig())

    fun loadColumnList(channelId: Int?): LiveData<Resource<List<ColumnListInfo>>> = observe(ApiClient.getApi().getColumnList(channelId))

    fun loadColumnDataList(columnId: Int?, pageNum: Int?, pageSize: Int?)
            : LiveData<Resource<List<ColumnListInfo.ColumnDatas>>> = observe(ApiClient.getApi().getColumnDataList(columnId, pageNum, pageSize))

    fun loadPlateDataList(plateId: Int?, pageNum: Int?, pageSize: Int?): LiveData<Resource<List<SongInfo>>>
            = observe(ApiClient.getApi().getPlateDataList(plateId, pageNum, pageSize))

    fun searchSongs(keywords: String?): LiveData<Resource<List<SongInfo>>>
            = observe(ApiClient.getApi().searchSongs(keywords))

    fun loadSongInfo(songId: String?): LiveData<Resource<SongInfo>> = observe(ApiClient.getApi().getSongInfo(songId))

    fun loadSingerList(): LiveData<Resource<LinkedHashMap<String, List<SingerListInfo>>>> = observe(ApiClient.getApi().getSingerList())

    fun loadSingerSongList(singerId: Int?, pageNum: Int?, pageSize: Int?): LiveData<Resource<List<SongInfo>>>
            = observe(ApiClient.getApi().getSingerSongList(singerId, pageNum, pageSize))

    fun submitFirebaseToken(token: String): LiveData<Resource<Any>> = observe(ApiClient.getApi().submitFirebaseToken(token))

    fun submitKglog(videoId: String?): LiveData<Resource<Any>> = observe(ApiClient.getApi().submitKglog(videoId))

    override fun onCleared() {
        super.onCleared()
        for (call in calls) {
            // calls also holds finished calls, since they are never removed before onCleared. The
            // isCanceled check skips calls that were already cancelled.
            if (!call.isCanceled) {
                call.cancel()
            }
        }
        calls.clear()
    }

    private class ResponseCallback<T>(private val liveData: MutableLiveData<Resource<T>>) : Callback<Resource<T>> {

        override fun onResponse(call: Call<Resource<T>>, response: Response<Resource<T>>) {

            // Resource.handleResponse checks the response and hands the payload to
            // SuccessCallback, or the code and message to ErrorCallback.
            Resource.handleResponse(response, SuccessCallback(liveData), ErrorCallback(liveData))
        }

        override fun onFailure(call: Call<Resource<T>>, t: Throwable) {
            // On a transport or conversion failure, posts ERROR with no data and the exception
            // message, or an empty string when the message is null.
            liveData.postValue(Resource.create(Resource.ERROR, null, t.message ?: ""))
            t.printStackTrace()
        }

        /**
         * Adapts handleResponse's function-typed success parameter so it posts into this LiveData.
         */
        private class SuccessCallback<T>(private val liveData: MutableLiveData<Resource<T>>) : (T?) -> Unit {
            override fun invoke(p1: T?) {
                liveData.postValue(Resource.success(p1))
            }
        }

        private class ErrorCallback<T>(private val liveData: MutableLiveData<Resource<T>>) : (Int?, String) -> Unit {
            override fun invoke(p1: Int?, p2: String) {
                // The error code must be non-null; a null code throws NullPointerException on the
                // callback thread before anything is posted.
                liveData.postValue(Resource.create(p1!!, null, p2))
            }
        }
    }
}
