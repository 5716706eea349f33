/*
 * Data holder for one plate item; meta is a free-form map whose keys depend on code.
 */
package kr.co.callalin.npaccount.auth.result.model;

import java.util.Map;

/**
 * One item of a plate menu: its menu code, its title and the code's own parameters.
 */
public class NXToyPlateInfo {
    public String code;
    public String title;
    public Map<String, Object> meta;
}
