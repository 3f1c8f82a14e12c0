/* CydeRel client engine: keeps the view's WebSocket, sends browser events to the server and runs the scripts it answers. */
var FW = (function (window, document) {
	'use strict';
	var cfg = {}, ws = null, connected = false, queue = [], baSeq = 0, baPending = {}, waiting = 0, closed = false, leaving = false,
		knownHash = null, globalEval = eval,
		EXTRA = ['button', 'clientX', 'clientY', 'screenX', 'screenY', 'pageX', 'pageY', 'layerX', 'layerY', 'offsetX',
			'offsetY', 'ctrlKey', 'ctrlLeft', 'altKey', 'altLeft', 'shiftKey', 'shiftLeft', 'metaKey', 'keyCode', 'which', 'repeat'];

	function log(dir, text) {
		if (window.FW_DEBUG && window.console) console.log('CydeRel ' + dir + ' ' + text);
	}

	// A callback is configured by the name of a global function, e.g. 'FW.utils.defautlSessionClosed'.
	function callback(name, fallback) {
		var f = window, parts = String(name || '').split('.'), i;
		for (i = 0; i < parts.length && f; i++) f = f[parts[i]];
		return typeof f === 'function' ? f : fallback;
	}

	function fwId(el) {
		return el && el.getAttribute ? el.getAttribute('data-fwid') : null;
	}

	// The nearest element carrying data-fwid at or above the node.
	function owner(node) {
		while (node && (node.nodeType !== 1 || !fwId(node))) node = node.parentNode;
		return node;
	}

	// Messages wait in the queue until the socket is open, and keep their order.
	function send(msg) {
		if (closed) return;
		queue.push(JSON.stringify(msg));
		flush();
	}

	function flush() {
		var text;
		while (connected && queue.length) {
			text = queue.shift();
			log('>>>', text);
			ws.send(text);
		}
	}

	function run(script) {
		try {
			globalEval(script);
		} catch (e) {
			if (window.console) console.error('CydeRel script failed: ' + e + '\n' + script);
		}
	}

	// Value of a form field: input/textarea value, checked state of checkbox and radio, selected indices of select.
	function value(el) {
		var tag = el.tagName.toLowerCase(), type = String(el.type || '').toLowerCase(), res = [], i;
		if (tag === 'select') {
			for (i = 0; i < el.options.length; i++) if (el.options[i].selected) res.push(i);
			return res;
		}
		if (tag === 'input' && (type === 'checkbox' || type === 'radio')) return !!el.checked;
		return el.value === undefined ? null : el.value;
	}

	// Builds a message for the server from the option bits; own, when given, is sent as the value of id.
	function message(name, el, id, event, opts, own) {
		var m = { e: name, o: id }, vi = [], ov = [], t, fields, i, k;
		if (event) {
			t = fwId(owner(event.target || event.srcElement));
			if (t) m.t = t;
		}
		if (opts & 4) {
			fields = document.querySelectorAll('input[data-fwid],select[data-fwid],textarea[data-fwid]');
			for (i = 0; i < fields.length; i++)
				if (own === undefined || fwId(fields[i]) !== id) {
					vi.push(fwId(fields[i]));
					ov.push(value(fields[i]));
				}
		} else if ((opts & 2) && el && own === undefined) {
			vi.push(id);
			ov.push(value(el));
		}
		if (own !== undefined) {
			vi.push(id);
			ov.push(own);
		}
		if (vi.length) {
			m.vi = vi;
			m.ov = ov;
		}
		if ((opts & 8) && event) {
			m.ee = {};
			for (i = 0; i < EXTRA.length; i++) {
				k = EXTRA[i];
				if (event[k] !== undefined && event[k] !== null) m.ee[k] = event[k];
			}
		}
		if (opts & 1) {
			m.ba = 'ba' + (++baSeq);
			baPending[m.ba] = el;
			callback(cfg.beforeAfterEvent, FW.utils.defaultBeforeAfterEvent)('before', el, m.ba);
		}
		return m;
	}

	function fire(name, el, id, event, opts, own) {
		send(message(name, el, id, event, opts || 0, own));
	}

	function hash() {
		var h = location.hash.replace(/^#/, '');
		try {
			return decodeURIComponent(h);
		} catch (e) {
			return h;
		}
	}

	function open() {
		ws = new WebSocket((location.protocol === 'https:' ? 'wss://' : 'ws://') + location.host + cfg.path);
		ws.onopen = function () {
			// First ask for pending changes, then send the page's Load when it is listened to, then the queue.
			var first = [{}], body = document.body, i;
			if (cfg.onLoadOptions !== undefined) first.push(message('Load', body, fwId(body), null, cfg.onLoadOptions));
			for (i = 0; i < first.length; i++) {
				log('>>>', JSON.stringify(first[i]));
				ws.send(JSON.stringify(first[i]));
			}
			connected = true;
			flush();
		};
		ws.onmessage = function (m) {
			log('<<<', m.data);
			run(m.data);
		};
		ws.onclose = function () {
			connected = false;
			if (!leaving) FW.utils.onSessionClosed();
		};
		knownHash = hash();
		window.addEventListener('hashchange', function () {
			var h = hash();
			if (h !== knownHash) { // changed by the user, not by FW.bookmarks.set
				knownHash = h;
				fire('Bookmark', document.body, fwId(document.body), null, 0, h);
			}
		}, false);
		window.addEventListener('beforeunload', function () {
			leaving = true;
		}, false);
	}

	var FW = {
		setup: function (options) {
			for (var k in options) if (options.hasOwnProperty(k)) cfg[k] = options[k];
			if (options.path && !ws) open();
		},

		e: function (id) {
			return document.querySelector('[data-fwid="' + id + '"]');
		},

		// Handler of a drawn event: applies the option bits and sends the event unless the browser performs it.
		event: function (event, el, name, opts, toServer) {
			event = event || window.event;
			if (typeof event !== 'object') event = null; // a window onerror handler gets the message text
			if (el === window) el = document.body; // body's window-event handlers run with this = window
			if (event) {
				if (!(opts & 16)) {
					if (event.stopPropagation) event.stopPropagation();
					event.cancelBubble = true;
				}
				if (opts & 32) {
					if (event.preventDefault) event.preventDefault();
					event.returnValue = false;
				}
			}
			if (toServer || (opts & 64)) fire(name, el, fwId(el), event, opts);
		},

		afterEvent: function (baId) {
			var el = baPending[baId];
			delete baPending[baId];
			callback(cfg.beforeAfterEvent, FW.utils.defaultBeforeAfterEvent)('after', el, baId);
		},

		timer: function (id, opts) {
			fire('Timer', FW.e(id), id, null, opts);
		},

		confirm: function (id, text, opts) {
			fire('Confirm', FW.e(id), id, null, opts, !!window.confirm(text));
		},

		prompt: function (id, title, value, opts) {
			var answer = window.prompt(title, value);
			fire('Prompt', FW.e(id), id, null, opts, answer === undefined ? null : answer);
		},

		bookmarks: {
			set: function (b) {
				knownHash = b == null ? '' : String(b);
				location.hash = knownHash;
			}
		},

		// Drag and drop started by a mousedown: OnDrag once the mouse moves, then OnDrop on a target or OnDragCancel.
		// A custom move function, when given last, is called as custom(event, el, dx, dy) instead of moving the element.
		dragdrop: function (event, el, opts) {
			var args = arguments, targets = {}, custom = null, i, dragging = false, id = fwId(el),
				x0 = event.clientX || 0, y0 = event.clientY || 0, oldTransform = el.style.transform,
				oldPointer = el.style.pointerEvents;
			if (event.button > 0) return; // left button only
			for (i = 3; i < args.length; i++)
				if (typeof args[i] === 'function') custom = args[i];
				else targets[args[i]] = true;
			if (event.preventDefault) event.preventDefault();
			function move(ev) {
				var dx = (ev.clientX || 0) - x0, dy = (ev.clientY || 0) - y0;
				if (!dragging) {
					if (Math.abs(dx) < 3 && Math.abs(dy) < 3 && el.contains(ev.target)) return;
					dragging = true;
					el.style.pointerEvents = 'none';
					fire('OnDrag', el, id, ev, opts.onDrag);
				}
				if (custom) custom(ev, el, dx, dy);
				else el.style.transform = 'translate(' + dx + 'px,' + dy + 'px)';
			}
			function up(ev) {
				var node = ev.target, msg;
				document.removeEventListener('mousemove', move, true);
				document.removeEventListener('mouseup', up, true);
				if (!dragging) return;
				el.style.transform = oldTransform;
				el.style.pointerEvents = oldPointer;
				while (node && !(node.nodeType === 1 && targets[fwId(node)])) node = node.parentNode;
				if (node) {
					msg = message('OnDrop', node, fwId(node), ev, opts.onDrop || 0);
					msg.t = id; // the dragged element
					send(msg);
				} else fire('OnDragCancel', el, id, ev, opts.onDragCancel);
			}
			document.addEventListener('mousemove', move, true);
			document.addEventListener('mouseup', up, true);
		},

		sessionClosed: function () {
			FW.utils.onSessionClosed();
		},

		utils: {
			setInnerHTML: function (id, html) {
				FW.e(id).innerHTML = html;
			},

			// Replaces the element's own text (HTML) and keeps its child elements that carry data-fwid.
			setText: function (id, text) {
				var el = FW.e(id), keep = [], i, n;
				for (i = 0; i < el.childNodes.length; i++) {
					n = el.childNodes[i];
					if (n.nodeType === 1 && fwId(n)) keep.push(n);
				}
				el.innerHTML = text == null ? '' : text;
				for (i = 0; i < keep.length; i++) el.appendChild(keep[i]);
			},

			reloadPage: function () {
				leaving = true;
				location.reload();
			},

			exceptionReport: function (stack, message) {
				if (window.console) console.error(stack);
				window.alert(message);
			},

			onSessionClosed: function () {
				if (closed) return;
				closed = true;
				callback(cfg.sessionClosed, FW.utils.defautlSessionClosed)();
			},

			defautlSessionClosed: function () {
				window.alert('The session is closed. The page will be reloaded.');
				FW.utils.reloadPage();
			},

			// Shows a wait cursor while events with the before/after option are on their way.
			defaultBeforeAfterEvent: function (when) {
				waiting = Math.max(0, waiting + (when === 'before' ? 1 : -1));
				document.body.style.cursor = waiting ? 'wait' : '';
			}
		}
	};

	return FW;
})(window, document);
