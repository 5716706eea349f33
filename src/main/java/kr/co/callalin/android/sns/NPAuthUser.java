/*
 * Plain holder for a provider's account profile; unset strings stay null and unset age bounds stay
 * 0.
 */
package kr.co.callalin.android.sns;

/**
 * The SNS account as its provider describes it.
 */
public class NPAuthUser {
    public String memID;
    public String name;
    public String gender;
    public String pictureURL;
    public int agerangeMax;
    public int agerangeMin;
    public String birthDay;
    public String firstName;
    public String lastName;
}
