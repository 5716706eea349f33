/*
 * Plain holder for one friend, filled by the Facebook plugin from each entry of a Graph friends
 * page.
 */
package kr.co.callalin.android.sns;

/**
 * One friend of the SNS account. installed tells whether the friend uses this app, which parts
 * friends from people to invite.
 */
public class NPAuthDetailFriendsVO {
    public String id;
    public String name;
    public String pictureUrl;
    public boolean installed;
}
