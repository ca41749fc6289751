/*
 * Interface for objects that supply a ParentNode response.
 */
package cn.evvitra.ad.total.mix;

public interface ResponseProvider {
    ParentNode getResponse();
}
