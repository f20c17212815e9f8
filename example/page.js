// Example page script for the page stand-in (page.ScriptPage): the functions that the applet
// calls on its page, each printing what it received (print is the page stand-in's). Name it with
// the applet parameter pageScript.

function populateAlerts(placeID) {
  print("populateAlerts(" + placeID + ")");
}

function LoadMessage(message) {
  print("LoadMessage(" + message + ")");
}

function submitFile(fileSize) {
  print("submitFile(" + fileSize + ")");
}

function open(url) {
  print("open(" + url + ")");
}

// The place alerts and plugin tabs, a line each: "id|description|keywords|colour|sound|flash"
// and "label|url". Change them and call the applet's RefreshAlertsforPlace or ModifiedPluginTabs.
var alerts = "1|Outage|down,outage*|FF0000|1|1";
var pluginTabs = "Wiki|http://localhost/wiki\nFiles|http://localhost/files";

function getAlerts(placeID) {
  print("getAlerts(" + placeID + ")");
  return alerts;
}

function getPluginTabs(placeID) {
  print("getPluginTabs(" + placeID + ")");
  return pluginTabs;
}
