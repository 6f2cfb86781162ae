/*
 * Contract for turning call failures and HTTP error bodies into ApiException, and for supplying
 * the OkHttp client.
 */
package app.network2

import app.api.ApiException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

interface ErrorMapper {
    fun mapError(error: Throwable, request: Request): ApiException
    fun mapHttpError(body: ResponseBody?, code: Int, request: Request): ApiException
    fun getClient(): OkHttpClient
}
