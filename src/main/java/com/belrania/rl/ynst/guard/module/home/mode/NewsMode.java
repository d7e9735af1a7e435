/*
 * Plain holder that findNews fills with its three zipped responses.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import java.util.List;

public class NewsMode {

    public ImageNews imageNews;
    public List<NewsGroup> newsGroups;
    public List<WqWarning> warnings;

    public NewsMode(){

    }

}
