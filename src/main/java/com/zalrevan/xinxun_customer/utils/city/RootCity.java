/*
 * Top-level province entry of the parsed tree, holding its MCity children.
 */
package com.zalrevan.xinxun_customer.utils.city;

import java.util.List;

public class RootCity {
    public String text;
    public String value;
    public List<MCity> children;
}
