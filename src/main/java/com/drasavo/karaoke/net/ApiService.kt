/*
 * Retrofit interface for the backend: app config, channel columns, plate songs, song search and
 * lookup, singers, push-token registration and log submission. Every method is a POST returning a
 * Call whose body is parsed into a Resource wrapping the typed payload. Methods with parameters
 * are form-url-encoded, and each @Field becomes one form field.
 */
package com.drasavo.karaoke.net

import com.drasavo.karaoke.bean.AppConfigInfo
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.bean.SingerListInfo
import com.drasavo.karaoke.bean.SongInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {
    // 获取app配置信息
    @POST("musicbox/app/configdata")
    fun getAppConfig(): Call<Resource<AppConfigInfo>>

    // 获取频道栏目列表
    @FormUrlEncoded
    @POST("musicbox/music/column/list")
    fun getColumnList(@Field("channelId") channelId: Int?): Call<Resource<List<ColumnListInfo>>>

    // 获取栏目数据列表
    @FormUrlEncoded
    @POST("musicbox/music/column/data/list")
    fun getColumnDataList(@Field("columnId") columnId: Int?, @Field("pageNum") pageNum: Int?, @Field("pageSize") pageSize: Int?): Call<Resource<List<ColumnListInfo.ColumnDatas>>>

    // 获取板块歌曲列表
    @FormUrlEncoded
    @POST("musicbox/music/plate/data/list")
    fun getPlateDataList(@Field("plateId") plateId: Int?, @Field("pageNum") pageNum: Int?, @Field("pageSize") pageSize: Int?): Call<Resource<List<SongInfo>>>

    // 搜索歌曲
    @FormUrlEncoded
    @POST("musicbox/music/song/search")
    fun searchSongs(@Field("keywords") keywords: String?): Call<Resource<List<SongInfo>>>

    // 根据歌曲id获取歌曲内容
    @FormUrlEncoded
    @POST("musicbox/music/song/get")
    fun getSongInfo(@Field("songId") songId: String?): Call<Resource<SongInfo>>

    // 获取歌手列表
    @POST("musicbox/music/singer/list")
    fun getSingerList(): Call<Resource<LinkedHashMap<String, List<SingerListInfo>>>>

    // 根据歌手id分页获取歌手歌曲列表
    @FormUrlEncoded
    @POST("musicbox/music/singer/song/list")
    fun getSingerSongList(@Field("singerId") singerId: Int?, @Field("pageNum") pageNum: Int?, @Field("pageSize") pageSize: Int?): Call<Resource<List<SongInfo>>>

    // firebase令牌注册
    @FormUrlEncoded
    @POST("common/service/pushmsg/register/token")
    fun submitFirebaseToken(@Field("token") token: String): Call<Resource<Any>>

    // 提交kglog
    @FormUrlEncoded
    @POST("musicbox/music/song/kglog/submit")
    fun submitKglog(@Field("videoId") videoId: String?): Call<Resource<Any>>
}
