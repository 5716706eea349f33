/*
 * Gives each SDK call a numeric tag that its result carries. It also computes the tags of the SNS
 * calls, whose number depends on the SNS type.
 */
package com.callalin.core.requestpostman.constants;

/**
 * The tag a result carries to say which call it answers.
 */
public enum NXToyRequestTag {
    Login(1001),
    GetLoginType(1002),
    EnterToy(1003),
    GetNexonSN(1004),
    GetNPSN(1005),
    Logout(1007),
    DataRestore(1006),
    DataBackup(1008),
    GetFriends(1101),
    GetTokenList(1102),
    GetSnsConnectionStatus(1103),
    RequestPermissions(1104),
    FetchDeferredAppLink(1105),
    ShareFacebook(1106),
    ShareImageFacebook(1107),
    InviteFacebook(1108),
    /**
     * The three SNS bases are at least ten apart, so adding an offset of at most 4 cannot reach
     * the next tag.
     */
    ConnectSns(1110),
    DisconnectSns(1120),
    GetSnsUserInfo(1130),
    Share(1150),
    OnPush(1201),
    OffPush(1202),
    GetPushPolicy(1203),
    SetPushPolicy(1204),
    ShowPushMenu(1205),
    ShowPushNSMSSetting(1206),
    GetSmsEnabled(1207),
    RegisterPush(1208),
    UnregisterPush(1209),
    GetPolicy(1211),
    ShowSettlementFund(1212),
    ShowNotice(1301),
    ShowToday(1302),
    PlateButtonClick(1303),
    PlateClosed(1304),
    GetBannerList(1401),
    ShowBanner(1402),
    ShowEndingBanner(1403);

    private final int value;

    NXToyRequestTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The SNS calls carry their base tag plus 1 for Facebook, 2 Twitter, 3 Google, 4 VKontakte.
     */
    private static int snsOffset(int snsType) {
        // The int goes through NXToyLoginType first, so a value that names no login type becomes
        // LoginTypeNotLogined and gets offset 0.
        switch (NXToyLoginType.convertIntLoginTypeToEnumLoginType(snsType)) {
            case LoginTypeFaceBook:
                return 1;
            case LoginTypeTwitter:
                return 2;
            case LoginTypeGoogle:
                return 3;
            case LoginTypeVKontakte:
                return 4;
            default:
                return 0;
        }
    }

    public static int getSnsConnectCodeFromSnsType(int snsType) {
        // snsType 103, LoginTypeGoogle, gives 1110 + 3 = 1113; snsType 1, a guest, gives 1110
        // itself.
        return ConnectSns.value + snsOffset(snsType);
    }

    public static int getSNSDisconnectCodeFromSnsType(int snsType) {
        // For example, 101 gives 1121.
        return DisconnectSns.value + snsOffset(snsType);
    }

    public static int getSnsUserInfoCodeFromSnsType(int snsType) {
        // 105 gives 1134, while 104, LoginTypeNaver, is not in the offset list and gets 1130
        // itself.
        return GetSnsUserInfo.value + snsOffset(snsType);
    }
}
