/*
 * Wraps a server reply as a code, an optional payload and a message, with factories and a helper
 * that routes a Retrofit response to one of two callbacks. Code ERROR always carries the fixed
 * errorMsg in place of the given text.
 */
package com.drasavo.karaoke.net

import retrofit2.Response

data class Resource<T>(val code: Int, val data: T?, val msg: String) {
    companion object {
        const val SUCCESS = 1
        const val ERROR = -1
        private var errorMsg = "网络连接失败，请稍候重试"

        fun <T> success(data: T?): Resource<T> {
            return Resource(SUCCESS, data, "")
        }

        fun <T> create(code: Int, data: T?, msg: String) : Resource<T> {
            return if (code == ERROR) {
                Resource(code, data, errorMsg)
            } else {
                Resource(code, data, msg)
            }
        }

        fun <T> handleResponse(
            result: Response<Resource<T>>,
            succ: (T) -> Unit,
            error: (Int, String) -> Unit
        ) {
            if (result.isSuccessful) {
                // With a 2xx status, succ runs whenever data is non-null, whatever the code. Error
                // runs only when data is null, and a null body runs neither callback.
                result.body()?.let {
                    if (it.code == SUCCESS && it.data != null) {
                        succ(it.data)
                    } else {
                        if (it.data != null) {
                            succ(it.data)
                        } else {
                            error(it.code, it.msg)
                        }
                    }
                }
            } else {
                error(result.code(), errorMsg)
            }
        }
    }
}
