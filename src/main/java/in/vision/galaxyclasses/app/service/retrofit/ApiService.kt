/*
 * Wraps the app's Retrofit endpoints in blocking calls that send encrypted parameters and return
 * decrypted, parsed results. Each public method builds an ApiRequest around an Api method
 * reference and fills its parameter map with endpoint keys. It then hands the request to
 * callSafely, which updates the in-flight counter and delegates to callApi. callApi checks
 * connectivity, encrypts the map with CryptoHelper, executes the call synchronously, decrypts the
 * body and raises an ApiException when the server blocks the session. callSafely turns those
 * failures into a failed ApiResponse and performs the automatic logout once no other call is
 * pending. Callers get back Gson-parsed models, usually paired with the ApiResponse; some methods
 * instead fill a PagingData or write the user row in the local database.
 */
package `in`.vision.galaxyclasses.app.service.retrofit

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Build
import android.provider.Settings
import auth.AccountType
import auth.LoginRequest
import auth.SessionResponse
import auth.SignUpRequest
import auth.UserProfile
import app.base.BaseCalendarActivity
import classroom.ClassroomHandoutsData as AllHandoutsResult
import classroom.AnnouncementsResult
import classroom.ClassroomAssignment
import classroom.ClassroomChatData
import classroom.ClassroomFeedback
import classroom.ClassroomInfoData
import classroom.ClassroomListData
import classroom.ClassroomProgram
import classroom.ClassroomSelfTest
import classroom.ClassroomVideo
import classroom.ClassroomVideoConfig
import classroom.HandoutsResponse
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.content.CurrentAffairsData
import app.content.MonthInfoType
import app.content.MonthYearInfo
import app.content.PdfResources
import app.content.PdfResourcesData
import app.course.PackageDetailItem
import app.course.PackageInfo
import api.model.CourseContent
import api.model.HomeResponse
import api.model.PackageListResponse
import database.DatabaseException
import logging.Logger as DebugLog
import app.db.entity.User
import app.infographics.InfographicsCache.InfographicsData
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.homescreen.activity.SplashScreen
import `in`.vision.galaxyclasses.app.core.database.GalaxyDatabase
import java.io.IOException
import java.net.SocketTimeoutException
import logging.Logger
import app.model.CentreInfo
import app.model.CloudConfig
import app.model.CurrentAffair
import app.model.FeedItem
import app.model.MediaAsset
import app.model.MockTest
import app.model.MonthYear
import app.model.NewsArticle
import app.model.Applicant as ProfileDetails
import app.model.ProgrammeSummary
import app.model.RankingInfo
import app.model.TestReport
import app.model.TestResult
import app.model.TestSession as TestResumeInfo
import app.model.TestSection
import app.model.TestSummary
import app.model.LiveSession as VideoItem
import app.network.ConnectivityReceiver
import org.json.JSONObject
import paging.PagingData
import retrofit2.Response
import retrofit2.Retrofit
import vision.crypto.CryptException as CryptoException
import vision.crypto.CryptoHelper
import vision.crypto.PreferenceStore as SessionStore
import app.util.DateFormats
import version.VersionCheck
import com.google.gson.JsonSyntaxException

/**
 * The Application context serves several purposes: connectivity checks, string resources, the
 * session preference store and starting SplashScreen on auto logout. The first Retrofit instance
 * builds the Api used by every request in this class, and gson parses each decrypted result.
 */
class ApiService(
    private val context: Application,
    retrofit: Retrofit,
    retrofitV2: Retrofit,
    private val gson: Gson,
) {
    /**
     * Every request method takes its endpoint as a method reference on this proxy, so each network
     * call goes through the first Retrofit's configuration.
     */
    private val api: Api = retrofit.create(Api::class.java)
    private val apiV2: Api = retrofitV2.create(Api::class.java)
    /**
     * Encrypts each outgoing parameter map and decrypts each response body inside callApi. A
     * CryptoException raised there is caught in callSafely and reported with the generic problem
     * message.
     */
    private val helper = CryptoHelper(context)

    /**
     * Holds STARTING until the first call. From then on it becomes PENDING whenever a call begins,
     * and returns to COMPLETED only when pendingCount drops back to zero. The auto-logout branch
     * reads it to decide whether to act.
     */
    private var status: RequestStatus = RequestStatus.STARTING
    /**
     * Counts callSafely invocations that have started but not yet returned. It is raised before
     * callApi runs and lowered in every handled outcome.
     */
    private var pendingCount = 0

    /**
     * When true, callApi logs the request, the encrypted response and the decrypted response text.
     */
    private var loggingEnabled: Boolean = true // Enable logging
    /**
     * Chooses which of the two loggers callApi writes response text to; it has no effect while
     * loggingEnabled is false.
     */
    private var useDebugLog: Boolean = true // Log through DebugLog instead of Logger

    /**
     * Adds the three package keys that every classroom endpoint sends. A program with no parent
     * sends 0 for both parent fields. For example, programId 12 with null parent id and type
     * becomes package_id=12, parent_package_id=0, parent_package_type=0.
     */
    private fun putPackageParams(map: MutableMap<String, Any>, classroomPackage: ClassroomProgram) {
        map["package_id"] = classroomPackage.programId
        map["parent_package_id"] = classroomPackage.parentPackageId ?: 0
        map["parent_package_type"] = classroomPackage.parentPackageType ?: 0
    }

    /**
     * Runs one request end to end in a fixed order: log, connectivity check, encrypt, execute,
     * empty-body check, decrypt, session check. Each failure becomes an ApiException with a
     * specific ErrorType, so callSafely can map every outcome in one place.
     */
    @Throws(ApiException::class)
    private fun callApi(request: ApiRequest): ApiResponse {

        if (loggingEnabled) {
            request.logRequest(logTag)
        }

        // This check comes before encryption and the network call, so an offline device fails at
        // once with NO_INTERNET without building a request.
        if (!ConnectivityReceiver.helper.isOnline(context)) {
            throw ApiException(ApiException.ErrorType.NO_INTERNET)
        }

        // The whole parameter map travels as one encrypted value. Its string form is the only
        // argument handed to the Api method reference below.
        val encData = helper.encryptRequest(request.params)

        val response: Response<String>
        val responseStr: String?

        try {
            // execute() runs the HTTP call on the current thread and blocks until it finishes. An
            // unsuccessful status still reads the error body, so a server message on a 4xx or 5xx
            // reply is decrypted and returned like a normal one.
            response = request.api(encData.toString()).execute()
            responseStr = if (response.isSuccessful) {
                response.body()
            } else {
                response.errorBody()?.string()
            }
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            throw ApiException(ApiException.ErrorType.SOCKET_TIMEOUT)
        } catch (e: IOException) {
            e.printStackTrace()
            throw ApiException(ApiException.ErrorType.SERVER_UNREACHABLE)
        }

        // Response returned by server is empty
        if (responseStr == null) {
            // A null body, whether success or error body, is treated the same as an unreachable
            // server.
            throw ApiException(ApiException.ErrorType.SERVER_UNREACHABLE)
        }

        if (loggingEnabled) {
            if (useDebugLog) {
                DebugLog.log(logTag, "Enc Response --> $responseStr")
            } else {
                Logger.log(logTag, "Enc Response --> $responseStr")
            }
        }

        // The decrypted text is paired with the HTTP status line, for example "200 OK" built from
        // code 200 and message "OK".
        val apiResponse = ApiResponse(
            helper.decryptResponse(responseStr),
            "${response.code()} ${response.message()}"
        )

        if (loggingEnabled) {
            // A response without decrypted text is logged as an empty string.
            val text = apiResponse.fullResponseStr ?: ""
            if (useDebugLog) {
                DebugLog.log(logTag, text)
            } else {
                Logger.log(logTag, text)
            }
        }

        //Auto logout
        if (apiResponse.isActionBlock)
            // Turning the server's block flag into SESSION_EXPIRED routes every blocked call into
            // the single logout path in callSafely, whatever endpoint raised it.
            throw ApiException(ApiException.ErrorType.SESSION_EXPIRED)

        return apiResponse
    }

    /**
     * Never lets a CryptoException or ApiException escape. Both become ApiResponse(false,
     * message), so each public method can rely on isStatus instead of catching. The counter is
     * decremented in the success path and in both catch paths.
     */
    private fun callSafely(request: ApiRequest): ApiResponse {
        return try {
            // The counter is raised before the network call so that concurrent calls keep status
            // at PENDING until the last one returns.
            pendingCount++
            status = RequestStatus.PENDING
            val response = callApi(request)
            pendingCount--
            if (pendingCount == 0) {
                status = RequestStatus.COMPLETED
            }
            response
        } catch (e: CryptoException) {
            e.logError()
            pendingCount--
            if (pendingCount == 0) {
                status = RequestStatus.COMPLETED
            }
            // Encryption or decryption failures do not expose details; the caller only sees the
            // localized generic problem message.
            ApiResponse(false, context.getString(R.string.there_was_a_problem))
        } catch (e: ApiException) {
            e.logError()
            pendingCount--
            if (pendingCount == 0) {
                status = RequestStatus.COMPLETED
            }
            //Auto logout
            if (e.error == ApiException.ErrorType.SESSION_EXPIRED) {
                // Logout only runs when this failed call was the last one pending. With two calls
                // in flight that both expire, the first lowers pendingCount from 2 to 1 and leaves
                // status PENDING, so nothing happens. The second lowers it to 0, sets COMPLETED
                // and performs the logout once.
                if (status == RequestStatus.COMPLETED) {
                    // Clears the stored session id, then marks the current database user as logged
                    // out before the redirect.
                    SessionStore(context).setSessionId("")
                    val user = AppController.database.user
                    AppController.database.userDao.logout(user.mid)
                    val intent = Intent(context, SplashScreen::class.java)
                    // NEW_TASK is required to start an activity from an Application context.
                    // CLEAR_TASK and CLEAR_TOP drop the existing back stack, so SplashScreen
                    // becomes the only screen.
                    intent.flags =
                        (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("IS_AUTO_LOGOUT", true)
                    context.startActivity(intent)
                }
            }
            // The caller receives the message carried by the error type, such as the one for
            // NO_INTERNET or SOCKET_TIMEOUT.
            ApiResponse(false, e.error.userMessage)
        }
    }

    /**
     * Recomputed on each access from the class's simple name, giving "ApiService".
     */
    private val logTag: String
        get() = ApiService::class.java.simpleName

    enum class RequestStatus { STARTING, PENDING, COMPLETED }

    /**
     * On success returns the first object of the result array, or null when the array is absent.
     * On failure returns an empty JSONObject instead of null, paired with the failed response.
     */
    fun getHelpAndSupport(): Pair<ApiResponse, JSONObject?> {
        val request = ApiRequest(api::getHelpAndSupport)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        val root = response.resultArray
        return if (response.isStatus) {
            Pair(response, root?.getJSONObject(0))
        } else {
            Pair(response, JSONObject())
        }
    }

    /**
     * Only the first element of the result array is parsed into HomeResponse. If parsing throws,
     * the server's response is replaced by a generic failure, so the caller never gets a
     * successful status with null data for a bad payload.
     */
    fun getHomeFragmentContents(): Pair<HomeResponse?, ApiResponse> {
        val request = ApiRequest(api::getHomeFragmentContents)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        val data = if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                try {
                    gson.fromJson<HomeResponse>(jsonArr[0].toString(), HomeResponse::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            } else {
                null
            }

        } else {
            null
        }
        return Pair(data, response)
    }

    /**
     * A null sid is sent as 0, and fetch_sections is included only when it is true. The page
     * number goes out as p_no. On success the first result element is parsed, and its infographics
     * list replaces the paging items through setItems before the same data is returned.
     */
    fun getInfographics(
        sid: Int?,
        pagingData: PagingData<InfographicsData.Infographic>,
        fetchSections: Boolean = false,
    ): Pair<ApiResponse, InfographicsData?> {
        val request = ApiRequest(api::getInfographics)
        request.params = ApiRequest.createParams()
        request.params["sid"] = sid ?: 0
        if (fetchSections) {
            request.params["fetch_sections"] = true
        }
        request.params["p_no"] = pagingData.page
        val response = callSafely(request)
        var data: InfographicsData? = null
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                data = gson.fromJson<InfographicsData>(jsonArr[0].toString(), InfographicsData::class.java)
                data?.let { pagingData.setItems(it.infographics.toTypedArray()) }
            }
        }

        return Pair(response, data)
    }

    /**
     * Page 0 omits the page key, leaving the server to choose its default; later pages send their
     * number. The whole result array is parsed into FeedItem objects and handed to setItems, and
     * the caller reads them from jobAlertData rather than from the return value.
     */
    fun getJobAlerts(jobAlertData: PagingData<FeedItem>): ApiResponse {
        val request = ApiRequest(api::getJobAlerts)
        request.params = ApiRequest.createParams()
        if (jobAlertData.page != 0) {
            request.params["page"] = jobAlertData.page
        }
        val response = callSafely(request)
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                val jobs = gson.fromJson<Array<FeedItem>>(jsonArr.toString(), Array<FeedItem>::class.java)
                jobAlertData.setItems(jobs)
            }
        }
        return response
    }

    /**
     * A TypeToken carries the List element type through erasure so Gson builds ClassroomProgram
     * objects rather than maps. A parse failure returns null with a generic failure response.
     */
    fun getLiveClasses(): Pair<List<ClassroomProgram>?, ApiResponse> {
        val request = ApiRequest(api::getLiveClasses)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        var data: List<ClassroomProgram>? = null
        if (response.isStatus) {
            response.resultArray?.let {
                try {
                    data = gson.fromJson(
                        it.toString(),
                        object : TypeToken<List<ClassroomProgram>>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Unlike the list endpoints, this one reads the "result" object under the root rather than the
     * result array. It sends the package keys plus the lecture id of the given video.
     */
    fun getLiveClassroomVideoConfig(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
    ): Pair<ClassroomVideoConfig?, ApiResponse> {
        val request = ApiRequest(api::getLiveClassroomVideoConfig)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        val response = callSafely(request)
        var data: ClassroomVideoConfig? = null
        if (response.isStatus) {
            response.rootObject?.getJSONObject("result")?.let {
                try {
                    data = gson.fromJson(it.toString(), ClassroomVideoConfig::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Parses the "result" object into CurrentAffairsData. A successful response without that
     * object yields null data while keeping the successful status.
     */
    fun getMcqCurrentAffairs(): Pair<CurrentAffairsData?, ApiResponse> {
        val request = ApiRequest(api::getMCQCurrentAffairs)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        var data: CurrentAffairsData? = null
        if (response.isStatus) {
            response.rootObject?.getJSONObject("result")?.let {
                try {
                    data = gson.fromJson(it.toString(), CurrentAffairsData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Sends the month type's value as resource_type. Malformed JSON is caught and logged, giving
     * null months while the response still reports success, so callers must check both parts.
     */
    fun getMonths(forType: MonthInfoType): Pair<ApiResponse, Array<MonthYearInfo>?> {
        val request = ApiRequest(api::getMonths)
        request.params = ApiRequest.createParams()
        request.params["resource_type"] = forType.type
        val response = callSafely(request)
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                try {
                    val months = gson.fromJson<Array<MonthYearInfo>>(jsonArr.toString(), Array<MonthYearInfo>::class.java)
                    return Pair(response, months)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }
        }
        return Pair(response, null)
    }

    /**
     * The page sent is one more than the paging page, for example page 0 requests page 1. This
     * differs from the other paged calls, which send the page as is. Parsed items are appended
     * with addAll rather than replacing existing ones, and the section id is echoed back beside
     * the paging data.
     */
    fun getPdfResources(
        pdfData: PagingData<PdfResourcesData>,
        sectionId: Int,
    ): Pair<ApiResponse, Pair<Int, PagingData<PdfResourcesData>?>> {
        val request = ApiRequest(api::getPDFResources)
        request.params = ApiRequest.createParams()
        request.params["section_id"] = sectionId
        request.params["page"] = pdfData.page + 1
        val response = callSafely(request)
        return if (response.isStatus) {
            response.rootObject?.let {
                val result = it["result"]
                val pdfResourcesList = gson.fromJson<PdfResources>(result.toString(), PdfResources::class.java)
                    pdfData.addAll(pdfResourcesList.itemList)
            }
            Pair(response, Pair(sectionId, pdfData))
        } else {
            Pair(response, Pair(sectionId, null))
        }
    }

    /**
     * Sends no section or page keys, and always reports section id 0. A successful response
     * without a "result" entry gives null resources with a successful status.
     */
    fun getPdfResourcesAlt(): Pair<ApiResponse, Pair<Int, PdfResources?>> {
        val request = ApiRequest(api::getPDFResources)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        var pdfResources: PdfResources? = null
        val sectionId = 0
        if (response.isStatus) {
            response.rootObject?.let {
                val result = it["result"]
                if (result != null) {
                    pdfResources = gson.fromJson<PdfResources>(result.toString(), PdfResources::class.java)
                }
            }
            return Pair(response, Pair(sectionId, pdfResources))
        } else {
            return Pair(response, Pair(sectionId, null))
        }
    }

    /**
     * Parses the whole result array into PackageInfo objects; a parse failure replaces the
     * response with a generic failure and null data.
     */
    fun getPackages(): Pair<Array<PackageInfo>?, ApiResponse> {
        val request = ApiRequest(api::getPackages)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        var data: Array<PackageInfo>? = null
        if (response.isStatus) {
            response.resultArray?.let {
                try {
                    data = gson.fromJson(
                        it.toString(),
                        Array<PackageInfo>::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Sends the local user's mid with the package and test ids. Only the first result element is
     * parsed into TestResult, and the package id is echoed back as the middle value.
     */
    fun getBasicDetailsOfParticularQuiz(packageId: String, testId: String): Triple<TestResult?, String, ApiResponse> {
        val request = ApiRequest(api::getBasicDetailsOfParticularQuiz)
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        request.params["mid"] = AppController.database.user.mid
        val response = callSafely(request)
        val root = response.resultArray
        val data = if (response.isStatus && root != null) {
            DebugLog.log("Quiz Details ", root[0].toString())
            gson.fromJson<TestResult>(root[0].toString(), TestResult::class.java)
        } else {
            null
        }
        return Triple(data, packageId, response)
    }

    /**
     * A null paging argument is replaced by a fresh PagingData, and category is always 1. Page 0
     * omits the page key. On success the returned paging data is non-null even when the result
     * array is missing, in which case its items are unchanged.
     */
    fun getQuizListForParticularSection(
        pagingDataArg: PagingData<TestSummary>?,
        sectionId: Int,
    ): Pair<ApiResponse, Pair<Int, PagingData<TestSummary>?>> {
        val pagingData = pagingDataArg ?: PagingData()
        val request = ApiRequest(api::getQuizListForParticularSection)
        request.params = ApiRequest.createParams()
        request.params["section_id"] = sectionId
        request.params["category"] = 1
        if (pagingData.page != 0) {
            request.params["page"] = pagingData.page
        }
        val response = callSafely(request)
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                val items = gson.fromJson<Array<TestSummary>>(jsonArr.toString(), Array<TestSummary>::class.java)
                pagingData.setItems(items)
            }
            return Pair(response, Pair(sectionId, pagingData))
        }
        return Pair(response, Pair(sectionId, null))
    }

    /**
     * Sends the local user's mid. The list defaults to empty, so the caller gets an empty list
     * rather than null on failure or when no result array came back.
     */
    fun getQuizSections(): Pair<List<TestSection>, ApiResponse> {
        val request = ApiRequest(api::getQuizSections)
        request.params = ApiRequest.createParams()
        request.params["mid"] = AppController.database.user.mid
        val response = callSafely(request)
        var data: List<TestSection> = mutableListOf()
        if (response.isStatus) {
            response.resultArray?.let {
                data = gson.fromJson(
                    it.toString(),
                    object : TypeToken<List<TestSection>>() {}.type
                )
            }
        }
        return Pair(data, response)
    }

    /**
     * Parses the first result element into RankingInfo and logs its leaderboard. Failure or a
     * missing array gives null.
     */
    fun getResultCompareData(testId: String, packageId: String): Pair<RankingInfo?, ApiResponse> {
        val request = ApiRequest(api::getResultCompareData)
        request.params = ApiRequest.createParams()
        request.params["test_id"] = testId
        request.params["package_id"] = packageId
        val response = callSafely(request)
        val root = response.resultArray
        val data = if (response.isStatus && root != null) {
            gson.fromJson<RankingInfo>(root[0].toString(), RankingInfo::class.java)!!.apply {
                Logger.log("Here leaderBoard", "$leaderboard")
            }
        } else {
            null
        }
        return Pair(data, response)
    }

    /**
     * The full decrypted response is logged before parsing. Only the first result element becomes
     * the TestReport.
     */
    fun getResultData(testId: String, packageId: String): Pair<TestReport?, ApiResponse> {
        val request = ApiRequest(api::getResultData)
        request.params = ApiRequest.createParams()
        request.params["test_id"] = testId
        request.params["package_id"] = packageId
        val response = callSafely(request)
        DebugLog.log("Result activity data", "${response.fullResponseStr}")
        val jsonArray = response.resultArray
        val data = if (response.isStatus && jsonArray != null) {
            gson.fromJson<TestReport>(jsonArray[0].toString(), TestReport::class.java)
        } else {
            null
        }
        return Pair(data, response)
    }

    /**
     * The media list sits under the "items" key of the first result element, not directly in the
     * result array. The list defaults to empty.
     */
    fun getResultPdfAndWebviewDetails(packageId: String, testId: String): Pair<List<MediaAsset>, ApiResponse> {
        val request = ApiRequest(api::getResultPdfAndWebviewDetails)
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        val response = callSafely(request)
        var data: List<MediaAsset> = mutableListOf()
        if (response.isStatus) {
            response.resultArray?.let {
                data = gson.fromJson(
                    it.getJSONObject(0).getJSONArray("items").toString(),
                    object : TypeToken<List<MediaAsset>>() {}.type
                )
            }
        }
        return Pair(data, response)
    }

    /**
     * Parses the entire result array into VideoItem objects; the array stays null on failure or
     * when no result array came back.
     */
    fun getSectionVideos(sectionId: Int): Pair<ApiResponse, Array<VideoItem>?> {
        val request = ApiRequest(api::getSectionVideos)
        request.params = ApiRequest.createParams()
        request.params["section_id"] = sectionId
        val response = callSafely(request)
        val jsonArray = response.resultArray
        val items = if (response.isStatus && jsonArray != null) {
            gson.fromJson<Array<VideoItem>>(jsonArray.toString(), Array<VideoItem>::class.java)
        } else {
            null
        }
        return Pair(response, items)
    }

    /**
     * No parameter map is filled here, so the request carries no keys added by this method. The
     * "keys" object under the root is parsed into CloudConfig. A parse error is logged and gives
     * null with the original response.
     */
    fun getSecureInfo(): Pair<ApiResponse, CloudConfig?> {
        val request = ApiRequest(api::getSecureInfo)
        val response = callSafely(request)
        if (response.isStatus) {
            response.rootObject?.let {
                val jsonObj = it.getJSONObject("keys")
                if (jsonObj != null) {
                    try {
                        return Pair(response, gson.fromJson(jsonObj.toString(), CloudConfig::class.java))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return Pair(response, null)
    }

    /**
     * Study material items are read from the "items" array inside the first result element. Any
     * exception along that path, including a missing key, becomes a generic failure with null
     * data.
     */
    fun getStudyMaterialList(packageID: String): Pair<Array<PackageDetailItem>?, ApiResponse> {
        val request = ApiRequest(api::getStudyMaterialList)
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageID
        val response = callSafely(request)
        var data: Array<PackageDetailItem>? = null
        if (response.isStatus) {
            response.resultArray?.let {
                try {
                    val result = it.getJSONObject(0).getJSONArray("items")
                    data = gson.fromJson(
                        result.toString(),
                        Array<PackageDetailItem>::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * optString gives "" when the "tnc" key is missing, so null is only possible when the result
     * array itself is absent. On failure the text is "" rather than null.
     */
    fun getTermsAndConditions(): Pair<ApiResponse, String?> {
        val request = ApiRequest(api::getTermsAndConditions)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        Logger.log("TNC", "response is ${response.fullResponseStr}")
        return if (response.isStatus) {
            val jsonArr = response.resultArray
            val tnc = jsonArr?.getJSONObject(0)?.optString("tnc")
            Pair(response, tnc)
        } else {
            Pair(response, "")
        }
    }

    /**
     * Parses the first result element into PackageListResponse, or returns null when the call
     * failed or no result array came back.
     */
    fun getTestFragmentContents(): Pair<PackageListResponse?, ApiResponse> {
        val request = ApiRequest(api::getTestFragmentContents)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        val jsonArray = response.resultArray
        val data: PackageListResponse? = if (response.isStatus && jsonArray != null) {
            gson.fromJson<PackageListResponse>(jsonArray[0].toString(), PackageListResponse::class.java)
        } else {
            null
        }
        return Pair(data, response)
    }

    /**
     * After parsing, a test without multiple sections always has isSectionalTimer forced to false,
     * whatever the server sent. For example, a single-section test with a sectional timer flag
     * comes back with the flag cleared.
     */
    fun getTestInstructions(packageId: String, testId: String): Pair<MockTest?, ApiResponse> {
        val request = ApiRequest(api::getTestInstructions)
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        val response = callSafely(request)
        val data = if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                DebugLog.log("TEST INSTRUCTIONS", response.fullResponseStr ?: "Null")
                gson.fromJson<MockTest>(jsonArr.getJSONObject(0).toString(), MockTest::class.java)?.apply {
                    if (!this.isMultipleSections) {
                        this.isSectionalTimer = false
                    }
                }
            } else {
                null
            }
        } else {
            null
        }
        return Pair(data, response)
    }

    fun getTestListForPackage(packageId: String, category: Int): Pair<List<TestResult>, ApiResponse> {
        val request = ApiRequest(api::getTestListForPackage)
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageId
        request.params["category"] = category
        request.params["mid"] = AppController.database.user.mid
        val response = callSafely(request)
        var data: List<TestResult> = mutableListOf()
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                DebugLog.log("TEST LIST", response.fullResponseStr ?: "Null")
                data = gson.fromJson<List<TestResult>>(jsonArr.toString(), object : TypeToken<List<TestResult>>() {}.type)
            }
        }
        return Pair(data, response)
    }

    /**
     * The returned test starts as testInitial and is returned unchanged when the call fails. On
     * success it is replaced by the parsed first result element, which is null when the array is
     * missing. The same single-section rule as in getTestInstructions clears isSectionalTimer.
     */
    fun getTestDetails(testInitial: MockTest, packageId: String, testId: String): Pair<MockTest?, ApiResponse> {
        var data: MockTest? = testInitial
        val request = ApiRequest(api::getTestDetails)
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        val response = callSafely(request)
        DebugLog.log("All Questions", "${response.fullResponseStr}")

        val jsonArr = response.resultArray
        // Reads the "section" array only for the debug log below; the parsed object is built
        // separately from the same first element.
        val tests = jsonArr?.getJSONObject(0)?.getJSONArray("section")
        DebugLog.log("TEST SECTIONS", "${tests}")

        if (response.isStatus) {
            val responseList = response.resultArray
            data = gson.fromJson<MockTest>(responseList?.getJSONObject(0)?.toString(), MockTest::class.java)
            data?.apply {
                if (!this.isMultipleSections) {
                    this.isSectionalTimer = false
                }
            }
        }

        return Pair(data, response)
    }

    /**
     * Clears the stored session id before building the request, then sends device identity:
     * ANDROID_ID, model, SDK level, platform and the stored FCM token. A database failure sends an
     * empty token.
     */
    @SuppressLint("HardwareIds")
    fun getToken(): ApiResponse {
        SessionStore(context).setSessionId("")
        val request = ApiRequest(api::getToken)
        request.params = ApiRequest.createParams()
        request.params["device_id"] = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        request.params["app_v"] = 23
        val userInfo = try {
            val user = AppController.database.user
            user.fcmToken ?: ""
        } catch (d: DatabaseException) {
            d.logError()
            ""
        }
        request.params["fcm_token"] = userInfo
        request.params["device_name"] = Build.MODEL
        request.params["api_address"] = ""
        request.params["api_level"] = Build.VERSION.SDK_INT
        request.params["platform"] = "Android"
        var response = callSafely(request)
        // A successful reply counts only if it carries a session string. That value is saved both
        // to preferences and to the user row; without it the success is turned into a generic
        // failure.
        if (response.isStatus) {
            val jsonArray = response.resultArray
            val sessionResponse = jsonArray?.let {
                gson.fromJson(it[0].toString(), SessionResponse::class.java)
            }
            //Save session id
            sessionResponse?.session?.let {
                SessionStore(context).setSessionId(it)
                AppController.database.updateUserField(GalaxyDatabase.UserField.SESSION_ID, it)
            } ?: run {
                response = ApiResponse(false, context.getString(R.string.there_was_a_problem))
            }
        }
        return response
    }

    /**
     * Nothing is returned. The reply is only logged, and only when it succeeds with a result
     * array, so callers cannot see whether the bookmark change was accepted.
     */
    fun bookmarkQuestion(qid: Int, status: Int) {
        val request = ApiRequest(api::bookmarkQuestion)
        request.params = ApiRequest.createParams()
        request.params["qid"] = qid
        request.params["status"] = status
        val response = callSafely(request)
        if (response.isStatus && response.resultArray != null) {
            Logger.log("Here bookmark response", response.fullResponseStr)
        }
    }

    /**
     * Parses the first result element into the profile model, or returns null when the call failed
     * or no result array came back.
     */
    fun getUserProfile(): Pair<ProfileDetails?, ApiResponse> {
        val request = ApiRequest(api::getUserProfile)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        val root = response.resultArray
        val data: ProfileDetails? = if (response.isStatus && root != null) {
            gson.fromJson<ProfileDetails>(root[0].toString(), ProfileDetails::class.java)
        } else {
            null
        }
        return Pair(data, response)
    }

    /**
     * The "status" string is parsed to an integer and used as an index into
     * VersionStatus.values(). For example, "1" selects the second constant. A non-numeric value or
     * an index past the last constant is caught, because ArrayIndexOutOfBoundsException is an
     * IndexOutOfBoundsException.
     */
    fun getVersionValidationStatus(): Pair<ApiResponse, VersionCheck.VersionInfo?> {
        val request = ApiRequest(api::getVersionValidationStatus)
        val response = callSafely(request)
        if (response.isStatus) {
            val statusStr = response.resultArray?.getJSONObject(0)?.getString("status")
            val updateMsg = response.resultArray?.getJSONObject(0)?.getString("update_msg")
            val versionInfo = if (statusStr != null && updateMsg != null) {
                try {
                    val statusInt = Integer.parseInt(statusStr)
                    val versionStatus = VersionCheck.VersionStatus.values()[statusInt]
                    VersionCheck.VersionInfo(versionStatus, updateMsg)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    null
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            // When no VersionInfo could be built from a successful reply, the server response is
            // replaced with a failure whose message is "Failure".
            versionInfo?.let {
                return Pair(response, it)
            }
            return Pair(ApiResponse(false, "Failure"), null)
        }
        return Pair(response, null)
    }

    /**
     * Parses the first result element into CourseContent, or leaves it null on failure or a
     * missing array.
     */
    fun getVideoFragmentContents(): Pair<CourseContent?, ApiResponse> {
        val request = ApiRequest(api::getVideoFragmentContents)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        val root = response.resultArray
        var data: CourseContent? = if (response.isStatus && root != null) {
            gson.fromJson<CourseContent>(root[0].toString(), CourseContent::class.java)
        } else {
            null
        }
        return Pair(data, response)
    }

    //For profile items
    fun changeProfileData(map: HashMap<String, String>): ApiResponse {
        val request = ApiRequest(api::changeProfileData)
        request.params = ApiRequest.createParams()
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            Logger.log("values", "${entry.key} ${entry.value}")
            request.params[entry.key] = entry.value
        }
        Logger.log("final params", "${request.params}")
        val response = callSafely(request)
        if (response.isStatus && response.resultArray != null) {
            Logger.log("Here profile response", response.fullResponseStr)
        }
        return response
    }

    /**
     * Requests an email OTP with only the address added to the default parameters.
     */
    fun generateEmailOtp(email: String): ApiResponse {
        val request = ApiRequest(api::generateEmailOTP)
        request.params = ApiRequest.createParams()
        request.params["email"] = email
        return callSafely(request)
    }

    /**
     * On success the first result element is read as a UserProfile and written to the local user
     * row. A missing profile or a failed write turns the result into a generic failure.
     */
    fun login(loginRequest: LoginRequest): ApiResponse {
        val request = ApiRequest(api::login)
        request.params = ApiRequest.createParams()
        request.params["email"] = loginRequest.email
        request.params["password"] = loginRequest.password
        val response = callSafely(request)
        if (response.isStatus) {
            val jsonArray = response.resultArray
            val userProfile = jsonArray?.let {
                gson.fromJson(it[0].toString(), UserProfile::class.java)
            }
            //Save user to db
            userProfile?.let {
                val user = AppController.database.user
                // The email comes from the login request, not the server, and null profile fields
                // become "". The session id and FCM token are copied from the current user row, so
                // login keeps values that getToken stored earlier.
                val newUser = User(
                    it.memberId,
                    it.firstname ?: "",
                    it.lastname ?: "",
                    loginRequest.email,
                    it.telephoneLocal ?: "",
                    it.telephoneLocalVerificationDate ?: "",
                    it.photo ?: "",
                    user.sessionId,
                    user.fcmToken
                )
                try {
                    AppController.database.replaceUser(newUser)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ApiResponse(false, context.getString(R.string.there_was_a_problem))
                }
            } ?: return ApiResponse(false, context.getString(R.string.there_was_a_problem))
        }
        return response
    }

    /**
     * Same as generateEmailOtp but adds otp_type with the RESEND value "old".
     */
    fun generateEmailOtpResend(
        email: String,
    ): ApiResponse {
        val request = ApiRequest(api::generateEmailOTPResend)
        request.params = ApiRequest.createParams()
        request.params["email"] = email
        request.params["otp_type"] = OtpType.RESEND.type
        return callSafely(request)
    }

    /**
     * The local user is logged out only after the server confirms. A database error then changes
     * the returned response to a failure with message "Failure".
     */
    fun logout(): ApiResponse {
        val request = ApiRequest(api::logout)
        request.params = ApiRequest.createParams()
        var response = callSafely(request)
        if (response.isStatus) {
            try {
                //Delete user data from db as well
                val user = AppController.database.user
                AppController.database.userDao.logout(user.mid)
            } catch (d: DatabaseException) {
                d.logError()
                response = ApiResponse(false, "Failure")
            }
        }
        return response
    }

    /**
     * The strings sent as otp_type: SEND as "new", RESEND as "old".
     */
    enum class OtpType(val type: String) {
        SEND("new"), RESEND("old")
    }

    /**
     * Sends the phone number and the chosen OTP type's string.
     */
    fun generateMobileOtp(mobile: String, type: OtpType): ApiResponse {
        val request = ApiRequest(api::generateMobileOTP)
        request.params = ApiRequest.createParams()
        request.params["phone_no"] = mobile
        request.params["otp_type"] = type.type
        return callSafely(request)
    }

    /**
     * Returns only the status flag and the server message rather than the whole response.
     */
    fun resetTest(packageId: String, testId: String): Pair<Boolean, String?> {
        val request = ApiRequest(api::resetTest)
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        val response = callSafely(request)
        Logger.log("Resetting test", response.message)
        return Pair(response.isStatus, response.message)
    }

    /**
     * Sends the month and year of the given MonthYear and parses the whole result array; null
     * comes back on failure or a missing array.
     */
    fun getAir(month: MonthYear): Pair<ApiResponse, Array<ProgrammeSummary>?> {
        val request = ApiRequest(api::getAIR)
        request.params = ApiRequest.createParams()
        request.params["month"] = month.month
        request.params["year"] = month.year
        val response = callSafely(request)
        if (response.isStatus) {
            response.resultArray?.let {
                val items = gson.fromJson<Array<ProgrammeSummary>>(it.toString(), Array<ProgrammeSummary>::class.java)
                return Pair(response, items)
            }
        }
        return Pair(response, null)
    }

    // Change password after verifying otp
    fun savePassword(email: String, otp: String, password: String): ApiResponse {
        val request = ApiRequest(api::savePassword)
        request.params = ApiRequest.createParams()
        request.params["email"] = email
        request.params["otp"] = otp
        request.params["password"] = password
        return callSafely(request)
    }

    /**
     * Parses the result array into the list of months, or gives null when the call failed or no
     * result array came back.
     */
    fun getAirMonths(): Pair<ApiResponse, Array<MonthYear>?> {
        val request = ApiRequest(api::getAIRMonths)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        if (response.isStatus) {
            response.resultArray?.let {
                val items = gson.fromJson<Array<MonthYear>>(it.toString(), Array<MonthYear>::class.java)
                return Pair(response, items)
            }
        }
        return Pair(response, null)
    }

    /**
     * chat_type depends on the video: "Live" when isLive is true, otherwise "Online".
     */
    fun sendClassroomChatMessage(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
        chatData: String,
    ): ApiResponse {
        val request = ApiRequest(api::sendClassroomChatMessage)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        request.params["chat_data"] = chatData
        request.params["chat_type"] = if (classroomVideo.isLive) "Live" else "Online"
        return callSafely(request)
    }

    /**
     * Returns the "about_us" string of the first result element, or null on failure.
     */
    fun getAboutUs(): Pair<ApiResponse, String?> {
        val request = ApiRequest(api::getAboutUs)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        return if (response.isStatus) {
            val jsonArr = response.resultArray
            val aboutUs = jsonArr?.getJSONObject(0)?.getString("about_us")
            Pair(response, aboutUs)
        } else {
            Pair(response, null)
        }
    }

    /**
     * The returned profile is stored only for sign-ups whose type is not AccountType.NORMAL. A
     * NORMAL sign-up returns the server response and leaves the database untouched.
     */
    fun signUp(signUpRequest: SignUpRequest): ApiResponse {
        val request = ApiRequest(api::signUp)
        request.params = ApiRequest.createParams()
        request.params["type"] = signUpRequest.type.type
        request.params["first_name"] = signUpRequest.firstName
        request.params["last_name"] = signUpRequest.lastName
        request.params["email"] = signUpRequest.email
        request.params["mobile"] = signUpRequest.phone
        request.params["password"] = signUpRequest.password
        val response = callSafely(request)
        if (signUpRequest.type != AccountType.NORMAL && response.isStatus) {
            val jsonArray = response.resultArray
            val userProfile = jsonArray?.let {
                gson.fromJson(it[0].toString(), UserProfile::class.java)
            }
            //Save user to db
            userProfile?.let {
                val user = AppController.database.user
                // Built the same way as in login: request email, "" for null profile fields, and
                // the session id and FCM token kept from the current user row. A failed replace
                // returns a generic failure.
                val newUser = User(
                    it.memberId,
                    it.firstname ?: "",
                    it.lastname ?: "",
                    signUpRequest.email,
                    it.telephoneLocal ?: "",
                    it.telephoneLocalVerificationDate ?: "",
                    it.photo ?: "",
                    user.sessionId,
                    user.fcmToken
                )
                try {
                    AppController.database.replaceUser(newUser)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ApiResponse(false, context.getString(R.string.there_was_a_problem))
                }
            } ?: return ApiResponse(false, context.getString(R.string.there_was_a_problem))
        }
        return response
    }

    /**
     * Reads the "result" object under the root into the handouts model for the whole package, with
     * no lecture id.
     */
    fun getAllClassroomHandouts(classroomPackage: ClassroomProgram): Pair<AllHandoutsResult?, ApiResponse> {
        val request = ApiRequest(api::getAllClassroomHandouts)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        val response = callSafely(request)
        var data: AllHandoutsResult? = null
        if (response.isStatus) {
            response.rootObject?.getJSONObject("result")?.let {
                try {
                    data = gson.fromJson(
                        it.toString(),
                        AllHandoutsResult::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Sends only the package keys, the lecture id and the file name; no file content is included
     * in this request.
     */
    fun submitClassroomAssignment(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
        fileName: String,
    ): ApiResponse {
        val request = ApiRequest(api::submitClassroomAssignment)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        request.params["file_name"] = fileName
        return callSafely(request)
    }

    /**
     * lecture_type is always "classroom" here. The try covers the whole lookup, so any exception
     * there becomes a generic failure with nothing printed.
     */
    fun getClassroomAnnouncements(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
    ): Pair<AnnouncementsResult?, ApiResponse> {
        val request = ApiRequest(api::getClassroomAnnouncements)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_type"] = "classroom"
        request.params["lecture_id"] = classroomVideo.lectureId
        val response = callSafely(request)
        var data: AnnouncementsResult? = null
        if (response.isStatus) {
            try {
                response.rootObject?.getJSONObject("result")?.let {
                    data = gson.fromJson(it.toString(), AnnouncementsResult::class.java)
                }
            } catch (e: Exception) {
                return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
            }
        }
        return Pair(data, response)
    }

    /**
     * Sends the comment and the answers of the first three questions, with null answers sent as 0.
     * The questions list must hold at least three entries, because indexing [2] on a shorter list
     * throws.
     */
    fun submitClassroomFeedback(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
        data: ClassroomFeedback,
    ): ApiResponse {
        val request = ApiRequest(api::submitClassroomFeedback)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        request.params["response1_text"] = data.comment
        request.params["response1"] = data.questions[0].answer ?: 0
        request.params["response2"] = data.questions[1].answer ?: 0
        request.params["response3"] = data.questions[2].answer ?: 0
        return callSafely(request)
    }

    /**
     * Parses the result array into assignments; a parse error gives null with a generic failure
     * response.
     */
    fun getClassroomAssignments(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
    ): Pair<Array<ClassroomAssignment>?, ApiResponse> {
        val request = ApiRequest(api::getClassroomAssignments)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        val response = callSafely(request)
        var data: Array<ClassroomAssignment>? = null
        if (response.isStatus) {
            response.resultArray?.let {
                try {
                    data = gson.fromJson(
                        it.toString(),
                        Array<ClassroomAssignment>::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Picks the endpoint and the rows together. isSectionComplete sends every row for the test.
     * Otherwise a negative section number sends only rows awaiting sync, and any other number
     * sends that section's rows. An empty sync list returns success without any network call.
     */
    fun submitTest(packageId: String, testId: String, isSectionComplete: Boolean, nSectionNo: Int): ApiResponse {
        Logger.log("SUBMIT", "ApiService - Submitting questions")
        val testAnswerDao = AppController.database.testAnswerDao
        val request = ApiRequest(
            if (isSectionComplete) {
                api::submitTestEntire
            } else if (nSectionNo < 0) {
                api::submitTestPeriodic
            } else {
                api::submitTestSection
            }
        )
        val testAnswersList = if (isSectionComplete) {
            testAnswerDao.fetchAllRowsForTestId(testId, AppController.database.user.mid)
        } else if (nSectionNo < 0) {
            val listPeriodic = testAnswerDao.fetchAllRowsForSyncing(testId, AppController.database.user.mid)
            if (listPeriodic.isEmpty()) {
                return ApiResponse(true, "No rows for API call.")
            }
            listPeriodic
        } else {
            testAnswerDao.fetchAllRowsForSectionNumber(testId, nSectionNo.toString(), AppController.database.user.mid)
        }

        Logger.log("SUBMIT", "DB operation list size ${testAnswersList.size}")
        // An attempted question with timeSpent 0 is sent with 1, so an answer is never reported
        // with zero time. The change is made on the fetched objects only, and nothing here writes
        // it back.
        for (answer in testAnswersList) {
            // An attempted question is sent with at least 1 as its time spent
            if (!answer.attemptedAnswer.isBlank()) {
                if (answer.timeSpent == 0) {
                    answer.timeSpent = 1
                }
            }
        }
        // Each answer becomes one object. The qid is sent as a string, and the review flag goes
        // out under the "status" key; the whole array is serialised into the single "questions"
        // parameter.
        val jsonArr = JsonArray()
        for (i in testAnswersList.indices) {
            val obj = JsonObject()
            obj.addProperty("qid", testAnswersList[i].questionId.toString())
            obj.addProperty("answer_attempted", testAnswersList[i].attemptedAnswer)
            obj.addProperty("time_spent", testAnswersList[i].timeSpent)
            obj.addProperty("status", testAnswersList[i].isMarkedForReview)
            obj.addProperty("section_no", testAnswersList[i].sectionNo)
            jsonArr.add(obj)
        }
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        request.params["questions"] = jsonArr.toString()
        // section_no is sent only for section submissions with a positive number. Section number 0
        // still uses the section endpoint but sends no section_no.
        if (!isSectionComplete && nSectionNo > 0) request.params["section_no"] = nSectionNo
        Logger.log("SUBMIT", "Section number is $nSectionNo")
        Logger.log("SUBMIT", "Size of list is ${jsonArr.size()}")
        DebugLog.log("PARAMS", " are ${request.params}")
        val response = callSafely(request)
        return response
    }

    /**
     * Sends the package keys, lecture id and lecture_type "classroom", then parses the "result"
     * object into chat data.
     */
    fun getClassroomChatInfo(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
    ): Pair<ClassroomChatData?, ApiResponse> {
        val request = ApiRequest(api::getClassroomChatInfo)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        request.params["lecture_type"] = "classroom"
        val response = callSafely(request)
        var data: ClassroomChatData? = null
        if (response.isStatus) {
            response.rootObject?.getJSONObject("result")?.let {
                try {
                    data = gson.fromJson(it.toString(), ClassroomChatData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Returns the full decrypted response text as the first value rather than a parsed model; the
     * result array is only used to decide whether to log.
     */
    fun tellTestIsStarting(packageId: String, testId: String, deviceId: String): Pair<String?, ApiResponse> {
        val request = ApiRequest(api::tellTestIsStarting)
        request.params = ApiRequest.createParams()
        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        request.params["device_id"] = deviceId
        val response = callSafely(request)
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                DebugLog.log("TEST STARTED", response.fullResponseStr ?: "Null")
            }
        }

        return Pair(response.fullResponseStr, response)
    }

    /**
     * Unlike the other classroom reads, this parses the whole decrypted response text into
     * ClassroomFeedback, not the "result" object.
     */
    fun getClassroomFeedback(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
    ): Pair<ClassroomFeedback?, ApiResponse> {
        val request = ApiRequest(api::getClassroomFeedback)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        val response = callSafely(request)
        var data: ClassroomFeedback? = null
        if (response.isStatus) {
            response.fullResponseStr?.let {
                try {
                    data = gson.fromJson(it, ClassroomFeedback::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Sends status "pause" or "resume". device_id is added only when resuming and the id is not
     * blank. The first returned value is "" after a pause, and the parsed resume info, or null,
     * after a resume.
     */
    fun pauseOrResumeTest(
        packageId: String,
        testId: String,
        deviceId: String,
        isPostingPause: Boolean,
    ): Pair<Any?, ApiResponse> {


        val request = ApiRequest(api::testPauseAndResume)
        request.params = ApiRequest.createParams()

        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        val status = if (isPostingPause) {
            "pause"
        } else {
            "resume"
        }
        request.params["status"] = status
        if (!isPostingPause && !deviceId.trim().isBlank()) {
            request.params["device_id"] = deviceId
        }
        val response = callSafely(request)
        var result: TestResumeInfo? = null
        DebugLog.log("TEST Pause/Resume OUT", response.fullResponseStr ?: "Null")
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                DebugLog.log("TEST Pause/Resume IN", response.fullResponseStr ?: "Null")
                if (!isPostingPause)
                    result = gson.fromJson<TestResumeInfo>(jsonArr[0].toString(), TestResumeInfo::class.java)
            }
        }
        return Pair(if (isPostingPause) "" else result, response)
    }

    /**
     * Parses the "result" object into the handouts for one lecture; a parse error gives null with
     * a generic failure response.
     */
    fun getClassroomHandouts(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
    ): Pair<HandoutsResponse?, ApiResponse> {
        val request = ApiRequest(api::getClassroomHandouts)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        val response = callSafely(request)
        var data: HandoutsResponse? = null
        if (response.isStatus) {
            response.rootObject?.getJSONObject("result")?.let {
                try {
                    data = gson.fromJson(it.toString(), HandoutsResponse::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Sends the same device fields as getToken plus request_new_session_id. The session parsed
     * from the reply only selects which log line is written; nothing is stored, and the response
     * is returned unchanged.
     */
    @SuppressLint("HardwareIds")
    fun updateLoginLog(requestNewSessionId: Boolean = false): ApiResponse {
        val request = ApiRequest(api::updateLoginLogApp)
        request.params = ApiRequest.createParams()
        request.params["device_id"] = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        request.params["app_v"] = 23
        request.params["device_name"] = Build.MODEL
        request.params["api_address"] = ""
        request.params["api_level"] = Build.VERSION.SDK_INT
        request.params["platform"] = "Android"
        val userInfo = try {
            val user = AppController.database.user
            user.fcmToken ?: ""
        } catch (d: DatabaseException) {
            d.logError()
            ""
        }
        request.params["fcm_token"] = userInfo
        request.params["request_new_session_id"] = requestNewSessionId
        val response = callSafely(request)
        Logger.log("LoginLogApp Response", " is ${response.fullResponseStr}")
        if (response.isStatus) {
            response.resultArray?.let {
                gson.fromJson<SessionResponse>(it[0].toString(), SessionResponse::class.java)
            }?.let {
                Logger.log("LoginLogAppUpdate", "Successfully updated")
            } ?: Logger.log("LoginLogAppUpdate", "Error in API")
        }
        return response
    }

    /**
     * screen_name is "liveclass" for a live video and "onlineclass" otherwise.
     */
    fun getClassroomInfo(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
    ): Pair<ClassroomInfoData?, ApiResponse> {
        val request = ApiRequest(api::getClassroomInfo)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        request.params["screen_name"] = if (classroomVideo.isLive) "liveclass" else "onlineclass"
        val response = callSafely(request)
        var data: ClassroomInfoData? = null
        if (response.isStatus) {
            response.rootObject?.getJSONObject("result")?.let {
                try {
                    data = gson.fromJson(it.toString(), ClassroomInfoData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * buildIndex runs right after parsing inside the same try, so an exception from either step
     * becomes a generic failure with null data.
     */
    fun getClassroomList(classroomPackage: ClassroomProgram): Pair<ClassroomListData?, ApiResponse> {
        val request = ApiRequest(api::getClassroomList)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        val response = callSafely(request)
        var data: ClassroomListData? = null
        if (response.isStatus) {
            response.rootObject?.getJSONObject("result")?.let {
                try {
                    data = gson.fromJson(it.toString(), ClassroomListData::class.java)
                    data?.buildIndex()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * Always sends reset_start_time true and reports only whether the call succeeded.
     */
    fun updateTestStartTime(packageId: String, testId: String, deviceId: String): Boolean {
        val request = ApiRequest(api::updateTestStartTime)
        request.params = ApiRequest.createParams()

        request.params["package_id"] = packageId
        request.params["test_id"] = testId
        request.params["device_id"] = deviceId
        request.params["reset_start_time"] = true

        val response = callSafely(request)
        DebugLog.log("Update test time", response.fullResponseStr ?: "Null")
        return response.isStatus
    }

    /**
     * Parses the result array into classroom programs; a parse error gives null data with a
     * generic failure response.
     */
    fun getClassroomPackages(): Pair<Array<ClassroomProgram>?, ApiResponse> {
        val request = ApiRequest(api::getClassroomPackages)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        var data: Array<ClassroomProgram>? = null
        if (response.isStatus) {
            response.resultArray?.let {
                try {
                    data = gson.fromJson(
                        it.toString(),
                        Array<ClassroomProgram>::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }

    /**
     * The identifier goes under "phone_no" or "email" depending on the flag. After a successful
     * mobile check the user's verification date is set to now in the server default format. A
     * database error is only logged, and the successful response is still returned.
     */
    fun verifyOtp(emailOrMobile: String, otp: String, isMobileVerification: Boolean): ApiResponse {
        val request = ApiRequest(api::verifyOTP)
        request.params = ApiRequest.createParams()
        request.params[if (isMobileVerification) "phone_no" else "email"] = emailOrMobile
        request.params["otp"] = otp
        val response = callSafely(request)
        if (response.isStatus && isMobileVerification) {
            try {
                val user = AppController.database.user
                AppController.database.userDao.updateTelephoneVerificationDate(
                    user.mid,
                    DateFormats.defaultHelper.formatNow(DateFormats.DateFormat2.SERVER_DEFAULT_FORMAT)
                )
            } catch (d: DatabaseException) {
                d.logError()
            }
        }
        return response
    }

    /**
     * Sends the package keys with the calendar month and year; any exception while parsing the
     * result array gives null with a generic failure.
     */
    fun getClassroomSchedule(
        classroomPackage: ClassroomProgram,
        date: BaseCalendarActivity.CalendarDate,
    ): Pair<Array<ClassroomVideo>?, ApiResponse> {
        val request = ApiRequest(api::getClassroomSchedule)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["month"] = date.month
        request.params["year"] = date.year
        val response = callSafely(request)
        var schedule: Array<ClassroomVideo>? = null
        if (response.isStatus) {
            try {
                response.resultArray?.let {
                    schedule = gson.fromJson(
                        it.toString(),
                        Array<ClassroomVideo>::class.java
                    )
                }
            } catch (e: Exception) {
                return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
            }
        }
        return Pair(schedule, response)
    }

    /**
     * The try covers the whole lookup, so a missing "result" key or a parse error both become a
     * generic failure without a printed trace.
     */
    fun getClassroomSelfTest(
        classroomPackage: ClassroomProgram,
        classroomVideo: ClassroomVideo,
    ): Pair<ClassroomSelfTest?, ApiResponse> {
        val request = ApiRequest(api::getClassroomSelfTest)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = classroomVideo.lectureId
        val response = callSafely(request)
        var data: ClassroomSelfTest? = null
        if (response.isStatus) {
            try {
                response.rootObject?.getJSONObject("result")?.let {
                    data = gson.fromJson(it.toString(), ClassroomSelfTest::class.java)
                }
            } catch (e: Exception) {
                return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
            }
        }
        return Pair(data, response)
    }

    /**
     * Same as getLiveClassroomVideoConfig, but takes the lecture id as a plain Int instead of
     * reading it from a ClassroomVideo.
     */
    fun getClassroomVideoConfig(classroomPackage: ClassroomProgram, lectureId: Int): Pair<ClassroomVideoConfig?, ApiResponse> {
        val request = ApiRequest(api::getClassroomVideoConfig)
        request.params = ApiRequest.createParams()
        putPackageParams(request.params, classroomPackage)
        request.params["lecture_id"] = lectureId
        val response = callSafely(request)
        var data: ClassroomVideoConfig? = null
        if (response.isStatus) {
            response.rootObject?.getJSONObject("result")?.let {
                try {
                    data = gson.fromJson(it.toString(), ClassroomVideoConfig::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Pair(null, ApiResponse(false, context.getString(R.string.there_was_a_problem)))
                }
            }
        }
        return Pair(data, response)
    }


    /**
     * The centre list defaults to empty, both on failure and when no result array came back.
     */
    fun contactUs(): Pair<ApiResponse, List<CentreInfo>> {
        val request = ApiRequest(api::getContactUs)
        request.params = ApiRequest.createParams()
        val response = callSafely(request)
        Logger.log("contact", " is ${response.fullResponseStr}")
        val data: List<CentreInfo> = if (response.isStatus) {
            val jsonArr = response.resultArray
            jsonArr?.let { gson.fromJson<List<CentreInfo>>(it.toString(), object : TypeToken<List<CentreInfo>>() {}.type) } ?: mutableListOf()
        } else {
            mutableListOf()
        }
        return Pair(response, data)
    }

    /**
     * Page 0 omits the page key. month and year are sent only when non-null. The parsed array
     * replaces the paging items, and the caller reads them from currentAffairData.
     */
    fun getCurrentAffairs(currentAffairData: PagingData<CurrentAffair>, monthInfo: MonthYearInfo): ApiResponse {
        val request = ApiRequest(api::getCurrentAffairs)
        request.params = ApiRequest.createParams()
        if (currentAffairData.page != 0) request.params["page"] = currentAffairData.page
        val month = monthInfo.month
        if (month != null) {
            request.params["month"] = month
        }
        val year = monthInfo.year
        if (year != null) {
            request.params["year"] = year
        }
        val response = callSafely(request)
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                val updates = gson.fromJson<Array<CurrentAffair>>(jsonArr.toString(), Array<CurrentAffair>::class.java)
                currentAffairData.setItems(updates)
            }
        }
        return response
    }

    /**
     * Follows the same rules as getCurrentAffairs on the GK endpoint. Page 0 sends no page key,
     * null month or year values are left out, and parsed articles replace the items in
     * gkUpdatesData.
     */
    fun getGkUpdates(gkUpdatesData: PagingData<NewsArticle>, monthInfo: MonthYearInfo): ApiResponse {
        val request = ApiRequest(api::getGKUpdates)
        request.params = ApiRequest.createParams()
        if (gkUpdatesData.page != 0) request.params["page"] = gkUpdatesData.page
        val month = monthInfo.month
        if (month != null) {
            request.params["month"] = month
        }
        val year = monthInfo.year
        if (year != null) {
            request.params["year"] = year
        }
        val response = callSafely(request)
        if (response.isStatus) {
            val jsonArr = response.resultArray
            if (jsonArr != null) {
                val updates = gson.fromJson<Array<NewsArticle>>(jsonArr.toString(), Array<NewsArticle>::class.java)
                gkUpdatesData.setItems(updates)
            }
        }
        return response
    }
}
