/*
 * Declares adding and clearing breadcrumbs, plus reading an install id.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface CrashTool
{
  void addBreadCrumb(String breadCrumb);
  String getInstallId();
  void clearAllBreadCrumbs();
}
