// Example page script for the page stand-in (page.ScriptPage): the functions that the applet
// calls on its page, each printing what it received. Name it with the applet parameter pageScript.

function print(text) {
  java.lang.System.out.println(text);
}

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
