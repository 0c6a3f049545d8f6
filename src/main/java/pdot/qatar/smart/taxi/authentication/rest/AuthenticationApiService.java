/*
 * Retrofit description of the two login calls, both sent as form-encoded POST bodies and answered
 * as RxJava Observables: first a code is requested for a mobile number, then that same number and
 * the received code are exchanged for a login token.
 */
package pdot.qatar.smart.taxi.authentication.rest;

import io.reactivex.Observable;

import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_otp.GenerateOtpResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.GenerateTokenResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthenticationApiService {

    @FormUrlEncoded
    @POST("otp-generation")
    Observable<GenerateOtpResponse> generateOTP(@Field("mobile_no") String phoneNumber);

    @FormUrlEncoded
    @POST("login")
    Observable<GenerateTokenResponse> generateLoginToken(@Field("mobile_no") String phoneNumber, @Field("otp") String otp);
}
