/*
 * One node of the region tree parsed from JSON: display text, code, and child nodes.
 */
package com.zalrevan.xinxun_customer.utils.city;

import java.util.List;

public class MCity {

    public String text;
    public String value;
    public List<MCity> children;

}
