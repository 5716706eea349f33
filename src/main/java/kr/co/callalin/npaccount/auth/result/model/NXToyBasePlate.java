/*
 * Data holder for one plate menu group; items stays null until the answer fills it.
 */
package kr.co.callalin.npaccount.auth.result.model;

import java.util.List;

/**
 * A plate menu that enterToy brings: its group, its title and its items.
 */
public class NXToyBasePlate {
    public int group;
    public String title;
    public List<NXToyPlateInfo> items;
}
