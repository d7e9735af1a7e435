/*
 * Service interface that CoreRepository binds to the account's CMS host.
 */
package com.belrania.rl.collection.lifecycle;

public interface CmsApi {

    void todo();

}
