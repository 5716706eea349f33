/*
 * Builds error results and localizes their text. makeErrorResult creates an NXToyResult, of a
 * requested subclass or a plain one, carrying an error code, text and detail, and optionally a
 * request tag. convertLocalizedText then replaces the text with a built-in message chosen by the
 * error code and a locale string, through getLocaleText and one private table per language.
 * getipAddress separately reports one local IP address.
 */
package com.callalin.core.util;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NXNetworkUtil {

    /**
     * The built-in texts that NXNetworkUtil has in each of its locales.
     */
    public enum ResourceId {
        request_failed,
        check_network,
        invalid_args_error,
        idpw_error
    }

    public static String getipAddress() {
        // Stays null when there is no non-loopback address or listing the interfaces fails.
        String ip = null;

        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
            // Walks interfaces and their addresses in the order the system lists them and returns
            // the first non-loopback one. That can be IPv4 or IPv6, and an IPv6 text can carry a
            // %scope suffix.
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface.getInetAddresses();

                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress.nextElement();

                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }

                    ip = inetAddress.getHostAddress().toString();
                    return ip;
                }
            }
        } catch (SocketException ex) {
        }

        return ip;
    }

    /**
     * Returns an instance of clazz when it is given and its no-arg constructor is accessible;
     * otherwise it returns a plain NXToyResult. A cast to clazz therefore only holds in the first case. Both paths end
     * with the three given error fields set.
     */
    public static NXToyResult makeErrorResult(int errorCode, String errorText, String errorDetail, Class<? extends NXToyResult> clazz) {
        NXToyResult result;

        try {
            // A null clazz throws NullPointerException here and takes the fallback; a subclass
            // without an accessible no-arg constructor does the same.
            result = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException | NullPointerException e) {
            result = new NXToyResult(errorCode, errorText, errorDetail);
        }

        // Set on both paths, so the fields hold the given values even if a subclass constructor
        // set others.
        result.errorCode = errorCode;
        result.errorText = errorText;
        result.errorDetail = errorDetail;

        return result;
    }

    public static NXToyResult makeErrorResult(int errorCode, String errorText, String errorDetail, int requestTag, Class<? extends NXToyResult> clazz) {
        NXToyResult result = makeErrorResult(errorCode, errorText, errorDetail, clazz);
        // The tag goes onto whatever object the other overload built, so the class rules in its
        // comment apply here too.
        result.requestTag = requestTag;
        return result;
    }

    public static void convertLocalizedText(String localizedLocale, NXToyResult result) {
        // Maps the int code to its enum and replaces errorText only for the eight listed codes;
        // any other code keeps its text, and errorCode and errorDetail never change. For example,
        // a NETWORK_TIMEOUT result with locale "ja_JP" gets the Japanese check_network text.
        switch (NXToyErrorCode.convertIntErrorCodeToEnumErrorCode(result.errorCode)) {
            case PARSE_ERR1:
            case PARSE_ERR2:
            case PARSE_ERR3:
                result.errorText = getLocaleText(localizedLocale, ResourceId.request_failed);
                break;
            case NETWORK_TIMEOUT:
            case INVALID_NETWORK:
            case NETWORK_UNAVAILABLE:
            case NETWORK_CONNECTION_LOST:
                result.errorText = getLocaleText(localizedLocale, ResourceId.check_network);
                break;
            case INVALID_ARGS:
                result.errorText = getLocaleText(localizedLocale, ResourceId.invalid_args_error);
                break;
        }
    }

    public static String getLocaleText(String localizedLocale, ResourceId resourceId) {
        // Compares the whole string exactly, case included, against language_COUNTRY codes.
        // "de_DE" picks German, but "de", "de-DE" or "en_US" fall through to English. A null
        // locale throws NullPointerException.
        return localizedLocale.equals("de_DE") ? getGermanText(resourceId) :
                localizedLocale.equals("ja_JP") ? getJapaneseText(resourceId) :
                        localizedLocale.equals("ko_KR") ? getKoreanText(resourceId) :
                                localizedLocale.equals("es_ES") ? getSpanishText(resourceId) :
                                        localizedLocale.equals("pt_BR") ? getPortugueseText(resourceId) :
                                                localizedLocale.equals("ru_RU") ? getRussianText(resourceId) :
                                                        localizedLocale.equals("zh_CN") ? getSimplifiedChineseText(resourceId) :
                                                                localizedLocale.equals("zh_TW") ? getTraditionalChineseText(resourceId) :
                                                                        getEnglishText(resourceId);
    }

    /**
     * Every current ResourceId has a case, so the trailing empty string is reached only if the
     * enum gains a value with no case here.
     */
    private static String getGermanText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "Anfrage gescheitert.";
            case check_network:
                return "Anfrage gescheitert. Bitte Netzwerk überprüfen.";
            case invalid_args_error:
                return "Fehler bei Eingabeparametern";
            case idpw_error:
                return "Fehler bei Kennung oder Passwort";
        }

        return "";
    }

    private static String getJapaneseText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "要請に失敗しました。";
            case check_network:
                return "要請に失敗しました。ネットワーク環境をチェックしてください。";
            case invalid_args_error:
                return "入力パラメーターエラーです。";
            case idpw_error:
                return "IDまたはパスワードのエラーです。";
        }

        return "";
    }

    private static String getKoreanText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "요청에 실패하였습니다.";
            case check_network:
                return "요청에 실패하였습니다. 네트워크 환경을 체크해주세요.";
            case invalid_args_error:
                return "입력 파라미터 오류 입니다.";
            case idpw_error:
                return "아이디 또는 비밀번호 오류입니다.";
        }

        return "";
    }

    private static String getSpanishText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "Error de solicitud";
            case check_network:
                return "Error de solicitud. Compruebe las conexiones de red.";
            case invalid_args_error:
                return "Errores relacionados al ingreso de parámetros";
            case idpw_error:
                return "Error de ID o Contraseña";
        }

        return "";
    }

    /**
     * Chosen only by "pt_BR"; other Portuguese locales such as "pt_PT" get English.
     */
    private static String getPortugueseText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "Falhou ao pedido.";
            case check_network:
                return "Falho ao pedido. Confirme a condição do rede.";
            case invalid_args_error:
                return "Erro de parâmetro";
            case idpw_error:
                return "Erro de ID ou senha";
        }

        return "";
    }

    private static String getRussianText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "Не удалось отправить запрос.";
            case check_network:
                return "Не удалось отправить запрос. Проверьте состояние сети.";
            case invalid_args_error:
                return "Ошибка ввода параметра";
            case idpw_error:
                return "Ошибка логина или пароля";
        }

        return "";
    }

    /**
     * "zh_CN" picks this simplified table and "zh_TW" the traditional one below; other Chinese
     * locales such as "zh_HK" get English.
     */
    private static String getSimplifiedChineseText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "请求失败。";
            case check_network:
                return "请求失败，请确认网络环境。";
            case invalid_args_error:
                return "输入参数错误。";
            case idpw_error:
                return "ID或帐号错误。";
        }

        return "";
    }

    private static String getTraditionalChineseText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "請求失敗。";
            case check_network:
                return "請求失敗。請確認網路環境。";
            case invalid_args_error:
                return "輸入參數錯誤";
            case idpw_error:
                return "ID或錯誤帳號";
        }

        return "";
    }

    /**
     * The fallback for every locale string that getLocaleText does not list, including the empty
     * string.
     */
    private static String getEnglishText(ResourceId resourceId) {
        switch (resourceId) {
            case request_failed:
                return "Request failed.";
            case check_network:
                return "Request failed. Please check your network settings.";
            case invalid_args_error:
                return "Please check input parameters";
            case idpw_error:
                return "ID or password error";
        }

        return "";
    }
}
