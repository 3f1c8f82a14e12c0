/* CydeRel client engine, debug variant: turns on logging of the messages sent and received, then loads the engine. */
var FW_DEBUG = true;
document.write('<script src="?id-cyderel-resource=org/cyderel/main.js"></script>');
