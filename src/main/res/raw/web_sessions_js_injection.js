(function () {
  // Filled by the analytics SDK: %%%%% is the sampling status, @@@@@ the time in milliseconds.
  window.dxaNativeSession = { inSample: %%%%%, time: @@@@@ };
})();
