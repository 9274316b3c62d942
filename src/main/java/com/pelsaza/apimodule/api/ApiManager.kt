/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit turns each method into a
 * request whose path, query and body come from the annotations, relative to the base URL of the
 * Retrofit instance. Most methods return a Call, which sends nothing until execute or enqueue is
 * called. updateFCMToken, rateConsultation and refreshToken return an RxJava Single instead, which
 * sends nothing until it is subscribed. The wrapped Response type is the app's own class from the
 * pojo package, not Retrofit's. Many endpoints are scoped by ids passed in the path, such as
 * patient card, appointment or specialty ids.
 */
package com.pelsaza.apimodule.api

import com.pelsaza.apimodule.pojo.AddressRequest
import com.pelsaza.apimodule.pojo.AddressResponse
import com.pelsaza.apimodule.pojo.AllClinicsResponse
import com.pelsaza.apimodule.pojo.AnamnesisAnswerList
import com.pelsaza.apimodule.pojo.AnamnesisHistory
import com.pelsaza.apimodule.pojo.AppointmentBase
import com.pelsaza.apimodule.pojo.AppointmentHistoryBaseResponse
import com.pelsaza.apimodule.pojo.AppointmentHistoryResponse
import com.pelsaza.apimodule.pojo.AssayBooking
import com.pelsaza.apimodule.pojo.AssayHistoryResponse
import com.pelsaza.apimodule.pojo.AssayResponse
import com.pelsaza.apimodule.pojo.AttachmentResponse
import com.pelsaza.apimodule.pojo.BannerResponse
import com.pelsaza.apimodule.pojo.BonusesRequest
import com.pelsaza.apimodule.pojo.BookingButtonsResponse
import com.pelsaza.apimodule.pojo.ChatQuestions
import com.pelsaza.apimodule.pojo.City
import com.pelsaza.apimodule.pojo.ClinicAddressResponse
import com.pelsaza.apimodule.pojo.ClinicData
import com.pelsaza.apimodule.pojo.ClinicResponse
import com.pelsaza.apimodule.pojo.Code
import com.pelsaza.apimodule.pojo.CodeResponse
import com.pelsaza.apimodule.pojo.ConfirmSmsFishka
import com.pelsaza.apimodule.pojo.ConsultationBooking
import com.pelsaza.apimodule.pojo.ConsultationPrice
import com.pelsaza.apimodule.pojo.ConsultationResult
import com.pelsaza.apimodule.pojo.ConsultationTime
import com.pelsaza.apimodule.pojo.ConsultationTimeString
import com.pelsaza.apimodule.pojo.DisturbData
import com.pelsaza.apimodule.pojo.DoctorResponse
import com.pelsaza.apimodule.pojo.Drugs
import com.pelsaza.apimodule.pojo.DrugsBookingInfo
import com.pelsaza.apimodule.pojo.DrugsOrder
import com.pelsaza.apimodule.pojo.DrugsProviderResponse
import com.pelsaza.apimodule.pojo.EntityResponse
import com.pelsaza.apimodule.pojo.FCMToken
import com.pelsaza.apimodule.pojo.FishkaBonusResponse
import com.pelsaza.apimodule.pojo.FishkaFullRegistration
import com.pelsaza.apimodule.pojo.LogoutRequest
import com.pelsaza.apimodule.pojo.MedCardData
import com.pelsaza.apimodule.pojo.MedCardResponse
import com.pelsaza.apimodule.pojo.NotificationData
import com.pelsaza.apimodule.pojo.OnBoardingResponse
import com.pelsaza.apimodule.pojo.PayBonusesResponse
import com.pelsaza.apimodule.pojo.PaymentResponse
import com.pelsaza.apimodule.pojo.PharmacyResponse
import com.pelsaza.apimodule.pojo.Phone
import com.pelsaza.apimodule.pojo.PromoCode
import com.pelsaza.apimodule.pojo.QuestionsResponse
import com.pelsaza.apimodule.pojo.RandomDoctor
import com.pelsaza.apimodule.pojo.RandomDoctorHospital
import com.pelsaza.apimodule.pojo.RateConsultation
import com.pelsaza.apimodule.pojo.RefreshToken
import com.pelsaza.apimodule.pojo.RefreshTokenResponse
import com.pelsaza.apimodule.pojo.RelationsResponse
import com.pelsaza.apimodule.pojo.Response
import com.pelsaza.apimodule.pojo.SpecialityResponse
import com.pelsaza.apimodule.pojo.SportPromoResponse
import com.pelsaza.apimodule.pojo.SubscriptionBonusesAuth
import com.pelsaza.apimodule.pojo.SubscriptionDetail
import com.pelsaza.apimodule.pojo.SubscriptionEntityResponse
import com.pelsaza.apimodule.pojo.Subscriptions
import com.pelsaza.apimodule.pojo.Symptoms
import com.pelsaza.apimodule.pojo.UserModel
import com.pelsaza.apimodule.pojo.VersionResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.ResponseBody
import io.reactivex.Single

interface ApiManager {

    @GET("api/onboarding")
    fun getOnBoarding(): Call<Response<OnBoardingResponse>>

    /**
     * A ResponseBody result is the raw, unparsed body, so the caller has to close it after reading
     * or discarding it, or the connection is not released.
     */
    @POST("api/login/by-sms")
    fun sendPhone(@Body phone: Phone): Call<ResponseBody>

    @POST("api/login/confirm-sms")
    fun checkCode(@Body code: Code): Call<CodeResponse>

    /**
     * All three filters are non-null Ints and are always sent. For example, page 2, perPage 20 and
     * type 1 give page=2&perPage=20&filter[type]=1.
     */
    @GET("api/doctors")
    fun getDoctors(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("filter[type]") consultationType: Int
    ): Call<Response<DoctorResponse>>

    /**
     * Same endpoint as getDoctors but without page or perPage, so the server's default paging
     * applies.
     */
    @GET("api/doctors")
    fun getDoctorsAtHome(
        @Query("filter[type]") consultationType: Int,
        @Query("filter[district]") districtId: Int
    ): Call<Response<DoctorResponse>>

    @GET("api/doctors")
    fun getDoctorsFiltered(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("filter[specialty]") specialityId: Int,
        @Query("filter[type]") consultationType: Int?,
        @Query("filter[fullName]") doctorName: String?,
        @Query("filter[hospital]") hospitalId: Int? = null
    ): Call<Response<DoctorResponse>>

    /**
     * Overload with a search term, reading api/cities. The no-argument overload below reads
     * api/provinces.
     */
    @GET("api/cities")
    fun getCities(
        @Query("search") search: String
    ): Call<Response<City>>

    /**
     * The argument fills the {id} segment under api/provinces, so it takes the same kind of id
     * that the no-argument getCities lists.
     */
    @GET("api/provinces/{id}/districts")
    fun getDistricts(@Path("id") cityId: Int): Call<Response<City>>

    @GET("api/provinces")
    fun getCities(): Call<Response<City>>

    @POST("api/devices")
    fun addFCMToken(@Body token: FCMToken): Call<ResponseBody>

    /**
     * The old token goes into the path and is percent-encoded by Retrofit, so a '/' in it stays
     * within one segment. The new token goes in the body. Like the other Single methods, this
     * needs an RxJava call adapter factory.
     */
    @PUT("api/devices/{token}")
    fun updateFCMToken(@Path("token") oldToken: String, @Body token: FCMToken): Single<ResponseBody>

    @GET("api/devices/notifications/list")
    fun getNotificationsList(): Call<Response<NotificationData>>

    @GET("api/patients")
    fun getMyProfile(): Call<EntityResponse<UserModel>>

    @GET("api/banners")
    fun getBanners(): Call<Response<BannerResponse>>

    @GET("api/specialty")
    fun getSpeciality(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Call<Response<SpecialityResponse>>

    @GET("api/consultations/booking/initial/specialty/{specialty}")
    fun getAvailableBooking(@Path("specialty") specialityId: Int): Call<BookingButtonsResponse>

    /**
     * Shares its URL template with getRandomDoctorAtHome. Only the declared result type differs,
     * so the same JSON is parsed as ConsultationTime here.
     */
    @GET("api/consultations/booking/home/doctor/specialty/{specialty}/district/{district}")
    fun getConsultationTimeAtHome(
        @Path("specialty") specialityId: Int,
        @Path("district") districtId: Int
    ): Call<EntityResponse<ConsultationTime>>

    /**
     * Same request as getConsultationTimeAtHome, parsed as RandomDoctorHospital.
     */
    @GET("api/consultations/booking/home/doctor/specialty/{id}/district/{district}")
    fun getRandomDoctorAtHome(
        @Path("id") specialityId: Int,
        @Path("district") districtId: Int
    ): Call<EntityResponse<RandomDoctorHospital>>

    /**
     * Three path values are required here. getRandomDoctorData below drops the doctor segment.
     */
    @GET("api/consultations/booking/doctor/{doctorId}/specialty/{id}/type/{type}")
    fun getConsultationTime(
        @Path("doctorId") doctorId: Int,
        @Path("id") specialityId: Int,
        @Path("type") consultationType: Int
    ): Call<EntityResponse<ConsultationTimeString>>

    @GET("api/consultations/booking/doctor/specialty/{id}/type/{type}")
    fun getRandomDoctorData(
        @Path("id") specialityId: Int,
        @Path("type") type: Int
    ): Call<EntityResponse<RandomDoctor>>

    @POST("api/consultations/booking/doctor/specialty/{id}")
    fun bookConsultation(
        @Path("id") specialityId: Int,
        @Body consultationBooking: AppointmentBase
    ): Call<EntityResponse<ConsultationBooking>>

    @GET("api/consultations/booking/specialty/{id}")
    fun getConsultationData(@Path("id") specialityId: Int): Call<EntityResponse<SpecialityResponse>>

    /**
     * The provider string is sent as the drugs_provider query. Being non-null, it is always
     * present.
     */
    @GET("api/appointments/{id}")
    fun getConsultationResult(@Path("id") consultationId: Int, @Query("drugs_provider") provider: String): Call<EntityResponse<ConsultationResult>>

    @GET("api/drugs/providers")
    fun getDrugsProvider(): Call<DrugsProviderResponse>

    /**
     * providerId is a String path segment and is percent-encoded before substitution.
     */
    @GET("api/drugs/{provider}/pharmacies")
    fun getPharmacy(@Path("provider") providerId: String): Call<Response<PharmacyResponse>>

    @POST("api/drugs/booking/order")
    fun orderDrugs(@Body drugs: DrugsOrder): Call<EntityResponse<DrugsBookingInfo>>

    @GET("api/drugs")
    fun getDrugs(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("drugs_provider") provider: String,
        @Query("filter[excluded]") intArray: IntArray
    ): Call<Response<Drugs>>

    @Multipart
    @POST("api/patients/cards/{cardId}/uploadPhoto")
    fun addPhoto(
        @Path("cardId") userId: Int,
        @Part profilePhoto: MultipartBody.Part
    ): Call<EntityResponse<MedCardResponse>>

    @PUT("api/patients/cards/{cardId}")
    fun updateCard(
        @Path("cardId") cardId: Int,
        @Body card: MedCardData
    ): Call<EntityResponse<MedCardResponse>>

    @GET("api/patients/cards")
    fun getMedCardsRemote(): Call<Response<MedCardResponse>>

    @GET("api/addresses")
    fun getAddressesRemote(): Call<Response<AddressResponse>>

    /**
     * Takes no body. The server decides the new card's content, and the result has the same shape
     * as addCard and updateCard.
     */
    @POST("api/patients/cards/create-empty")
    fun createEmptyCart(): Call<EntityResponse<MedCardResponse>>

    @POST("api/patients/cards")
    fun addCard(
        @Body card: MedCardData
    ): Call<EntityResponse<MedCardResponse>>

    @GET("api/patients/cards/relations")
    fun getRelations(): Call<Response<RelationsResponse>>

    /**
     * Shares its URL with the SubscriptionBonusesAuth overload and with activatePromoCode. The
     * Kotlin type of the third argument picks this overload, and that argument is serialized as
     * the body.
     */
    @POST("api/subscriptions/{subscription}/cards/{cardId}")
    fun bookSubscription(
        @Path("subscription") subscriptionId: Int,
        @Path("cardId") cardId: Int,
        @Body promoCode: PromoCode
    ): Call<EntityResponse<PaymentResponse>>

    @GET("api/subscriptions/{id}")
    fun getSubscriptionDetails(@Path("id") id: String): Call<EntityResponse<SubscriptionDetail>>

    /**
     * The first three calculatePrice overloads are told apart by argument count. This one adds the
     * doctor segment, the next one omits it, and the POST overload adds a date segment and a
     * bonuses body.
     */
    @GET("api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}/doctor/{doctorId}")
    fun calculatePrice(
        @Path("specialityId") specialityId: Int,
        @Path("typeId") typeId: Int,
        @Path("cardId") cardId: Int,
        @Path("doctorId") doctorId: Int
    ): Call<ConsultationPrice>

    @GET("api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}")
    fun calculatePrice(
        @Path("specialityId") specialityId: Int,
        @Path("typeId") typeId: Int,
        @Path("cardId") cardId: Int
    ): Call<ConsultationPrice>

    /**
     * The date is a path segment, so Retrofit percent-encodes it and a '/' inside it does not
     * create extra segments. This is the only calculatePrice that uses POST.
     */
    @POST("api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}/doctor/{doctorId}/date/{date}")
    fun calculatePrice(
        @Path("specialityId") specialityId: Int,
        @Path("typeId") typeId: Int,
        @Path("cardId") cardId: Int,
        @Path("doctorId") doctorId: Int,
        @Path("date") date: String,
        @Body bonus: BonusesRequest
    ): Call<ConsultationPrice>

    /**
     * Uses the same paths as the GET calculatePrice overloads, plus a district query parameter.
     * For example, district 12 appends ?district=12.
     */
    @GET("api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}/doctor/{doctorId}")
    fun calculatePriceAtHome(
        @Path("specialityId") specialityId: Int,
        @Path("typeId") typeId: Int,
        @Path("cardId") cardId: Int,
        @Path("doctorId") doctorId: Int,
        @Query("district") districtId: Int
    ): Call<ConsultationPrice>

    @GET("api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}")
    fun calculatePriceAtHome(
        @Path("specialityId") specialityId: Int,
        @Path("typeId") typeId: Int,
        @Path("cardId") cardId: Int,
        @Query("district") districtId: Int
    ): Call<ConsultationPrice>

    /**
     * Unlike the dated calculatePrice, this dated variant is a GET and sends no body.
     */
    @GET("api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}/doctor/{doctorId}/date/{date}")
    fun calculatePriceAtHome(
        @Path("specialityId") specialityId: Int,
        @Path("typeId") typeId: Int,
        @Path("cardId") cardId: Int,
        @Path("doctorId") doctorId: Int,
        @Path("date") date: String,
        @Query("district") districtId: Int
    ): Call<ConsultationPrice>

    /**
     * A null title drops filter[title], so the unfiltered list is still paged by page and perPage.
     */
    @GET("api/analysis/items")
    fun getAnalysis(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("filter[title]") text: String?
    ): Call<Response<AssayResponse>>

    @POST("api/consultations/{consultationId}/anamnesis")
    fun sendAnamnesis(
        @Path("consultationId") consultationId: Int,
        @Body anamesis: AnamnesisAnswerList
    ): Call<ResponseBody>

    @POST("api/analysis/booking")
    fun bookAnalysis(@Body assayBooking: AssayBooking): Call<ResponseBody>

    @GET("api/analysis/history")
    fun getAssayHistory(): Call<Response<AssayHistoryResponse>>

    @GET("api/analysis/labs")
    fun getLabs(): Call<Response<ClinicResponse>>

    /**
     * Same URL as the PromoCode overload. Passing a SubscriptionBonusesAuth selects this one and
     * sends that object as the body.
     */
    @POST("api/subscriptions/{subscription}/cards/{cardId}")
    fun bookSubscription(
        @Path("subscription") subscriptionId: Int,
        @Path("cardId") cardId: Int,
        @Body bonus: SubscriptionBonusesAuth
    ): Call<EntityResponse<PaymentResponse>>

    @GET("api/qa")
    fun getQuestions(): Call<Response<QuestionsResponse>>

    @GET("api/patients/cards/{cardId}/history/appointments")
    fun getHistoryAppointment(@Path("cardId") cardId: Int): Call<Response<AppointmentHistoryResponse>>

    /**
     * Sends only page, with no card id or perPage, so page size is left to the server.
     */
    @GET("api/patients/cards/history/appointments/all")
    fun getHistoryAppointments(@Query("page") page: Int): Call<AppointmentHistoryBaseResponse>

    @POST("api/appointments/{id}/pay")
    fun appointmentPay(@Path("id") consultationId: Int): Call<EntityResponse<PaymentResponse>>

    @GET("api/consultations/{id}/anamnesis")
    fun getAnamnesis(@Path("id") id: Int): Call<Response<AnamnesisHistory>>

    @POST("api/appointments/{id}/confirm-payment-processing")
    fun confirmPayment(@Path("id") id: Int): Call<ResponseBody>

    /**
     * Same endpoint as getSymptoms. The search query is added and the result is parsed as
     * DisturbData instead of Symptoms.
     */
    @GET("api/symptoms")
    fun searchDisturb(@Query("search") text: String): Call<Response<DisturbData>>

    @GET("api/symptoms")
    fun getSymptoms(): Call<Response<Symptoms>>

    @POST("api/addresses")
    fun saveAddress(@Body address: AddressRequest): Call<EntityResponse<AddressResponse>>

    /**
     * saveAddress creates an address with POST. This method replaces the one named by id with PUT,
     * using the same AddressRequest body.
     */
    @PUT("api/addresses/{id}")
    fun updateAddress(@Path("id") id: Int, @Body address: AddressRequest): Call<EntityResponse<AddressResponse>>

    @POST("api/patients/bonuses/register")
    fun fishkaRegistration(@Body data: FishkaFullRegistration): Call<ResponseBody>

    @GET("api/patients/bonuses")
    fun getBonuses(): Call<FishkaBonusResponse>

    /**
     * The path placeholder is named patientCard here, while the cardId argument fills it. Retrofit
     * binds by the annotation name, not the Kotlin parameter name.
     */
    @POST("api/subscriptions/{subscription}/cards/{patientCard}/payBonuses")
    fun subscriptionFishkaSms(
        @Path("subscription") subscriptionId: Int,
        @Path("patientCard") cardId: Int,
        @Body data: BonusesRequest
    ): Call<PayBonusesResponse>

    @POST("api/patients/bonuses/auth")
    fun confirmFishkaSms(@Body data: ConfirmSmsFishka): Call<ResponseBody>

    @GET("api/subscriptions/cards/{patientCard}")
    fun getSubscriptions(@Path("patientCard") cardId: Int): Call<Response<Subscriptions>>

    @DELETE("api/subscriptions/{id}")
    fun cancelSubscription(@Path("id") id: Int): Call<ResponseBody>

    /**
     * The Int is sent as is. For example, 1 becomes filter[onlyBooked]=1.
     */
    @GET("api/subscriptions")
    fun getBookedSubscriptions(@Query("filter[onlyBooked]") booked: Int): Call<Response<Subscriptions>>

    /**
     * The no-argument overload reads api/clinics as ClinicData. The id overload reads
     * api/hospitals/{id} as ClinicAddressResponse.
     */
    @GET("api/clinics")
    fun getClinicAddress(): Call<Response<ClinicData>>

    @GET("api/hospitals/{id}")
    fun getClinicAddress(@Path("id") clinicId: Int): Call<Response<ClinicAddressResponse>>

    @GET("api/hospitals/specialty/{id}")
    fun getClinics(@Path("id") specialityId: Int): Call<Response<AllClinicsResponse>>

    /**
     * clinicId and specialtyId fill two separate segments. Swapping the two Ints compiles fine,
     * since both are Int.
     */
    @GET("api/hospitals/{id}/specialty/{specialty}")
    fun getClinicAddressSpecialty(
        @Path("id") clinicId: Int,
        @Path("specialty") specialtyId: Int
    ): Call<Response<ClinicAddressResponse>>

    /**
     * Identical request to the PromoCode overload of bookSubscription, but parsed as Subscriptions
     * instead of PaymentResponse.
     */
    @POST("api/subscriptions/{subscription}/cards/{cardId}")
    fun activatePromoCode(
        @Path("subscription") subscriptionId: Int,
        @Path("cardId") cardId: Int,
        @Body promoCode: PromoCode
    ): Call<EntityResponse<Subscriptions>>

    @GET("api/promocode")
    fun checkSportPromocode(@Query("code") code: String): Call<SubscriptionEntityResponse<SportPromoResponse>>

    /**
     * Unlike getDrugs, this takes a non-null title filter and sends no exclusion list.
     */
    @GET("api/drugs")
    fun findDrugs(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("filter[title]") text: String,
        @Query("drugs_provider") provider: String
    ): Call<Response<Drugs>>

    @DELETE("api/appointments/{id}")
    fun removeConsultation(@Path("id") id: Int): Call<ResponseBody>

    /**
     * This returns Single, not Call, so the Retrofit instance needs a call adapter factory for
     * that type. Without it, calling this method fails.
     */
    @POST("api/appointments/{appointment}/feedback")
    fun rateConsultation(
        @Path("appointment") appointmentId: Int,
        @Body rate: RateConsultation
    ): Single<ResponseBody>

    /**
     * Sends DELETE to the subscriptions path, with both the subscription id and the card id in the
     * URL.
     */
    @DELETE("api/subscriptions/{id}/cards/{card}")
    fun cancelConsultation(@Path("id") id: Int, @Path("card") cardId: Int): Call<ResponseBody>

    /**
     * Same multipart rules as addPhoto. The single part is supplied fully formed by the caller.
     */
    @Multipart
    @POST("api/support/{userId}/upload")
    fun sendSupportAttachment(
        @Path("userId") userId: Int,
        @Part attachment: MultipartBody.Part
    ): Call<EntityResponse<AttachmentResponse>>

    @GET("api/consultations/{consultationId}/anamnesis/all")
    fun getChatQuestions(@Path("consultationId") consultationId: Int): Call<Response<ChatQuestions>>

    @POST("api/appointments/{id}/anamnesis/disable")
    fun skipChatBot(@Path("id") chatId: Int): Call<ResponseBody>

    @Multipart
    @POST("api/chats/{roomId}/upload")
    fun sendAttachment(
        @Path("roomId") roomId: Int,
        @Part attachment: MultipartBody.Part
    ): Call<EntityResponse<AttachmentResponse>>

    /**
     * Both doctor and patient card ids are required path segments. The attachment comes back
     * parsed as AttachmentResponse, like the other chat uploads.
     */
    @Multipart
    @POST("api/chats/attending-doctor/{doctor}/card/{patientCard}/upload")
    fun sendAttachmentPersonalDoctor(
        @Path("doctor") doctorId: Int,
        @Path("patientCard") cardId: Int,
        @Part attachment: MultipartBody.Part
    ): Call<EntityResponse<AttachmentResponse>>

    @GET("api/consultations/booking/hospital/{hospital}/doctor/{doctor}/specialty/{specialty}")
    fun getConsultationTimeHospital(
        @Path("doctor") doctorId: Int,
        @Path("specialty") specialityId: Int,
        @Path("hospital") hospitalId: Int
    ): Call<EntityResponse<ConsultationTime>>

    /**
     * The path has no doctor id, unlike getConsultationTimeHospital. Only specialty and hospital
     * are needed.
     */
    @GET("api/consultations/booking/hospital/{hospital}/doctor/specialty/{specialty}")
    fun getRandomDoctorHospital(
        @Path("specialty") specialityId: Int,
        @Path("hospital") hospitalId: Int
    ): Call<EntityResponse<RandomDoctorHospital>>

    /**
     * This also returns Single and needs the same call adapter as rateConsultation. It is a
     * plain POST, so concurrent callers each send their own refresh request.
     */
    @POST("api/token/refresh")
    fun refreshToken(@Body refreshToken: RefreshToken): Single<RefreshTokenResponse>

    @GET("api/devices/get-min-app-version")
    fun getAppVersion(): Call<VersionResponse>

    /**
     * The LogoutRequest is sent as the POST body, and the raw ResponseBody result must be closed
     * by the caller.
     */
    @POST("api/devices/logout")
    fun logout(@Body token: LogoutRequest): Call<ResponseBody>
}
