// Sustituto local del script de graficas que las clases de client/chart cargaban de internet.
// Ofrece google.load (llama de inmediato al callback), una tabla de datos y las graficas que
// usa la aplicacion; cada grafica dibuja sus renglones como una tabla HTML sencilla, con una
// barra proporcional para las columnas numericas.
(function () {
	var google = window.google = window.google || {};

	google.load = function (api, version, settings) {
		if (settings && settings.callback)
			setTimeout(settings.callback, 0);
	};

	function DataTable() {
		this.columns = [];
		this.rows = [];
	}
	DataTable.prototype.addColumn = function (type, label) {
		this.columns.push({ type: type, label: label || '' });
		return this.columns.length - 1;
	};
	DataTable.prototype.addRows = function (count) {
		for (var i = 0; i < count; i++)
			this.rows.push([]);
		return this.rows.length - 1;
	};
	DataTable.prototype.setValue = function (row, column, value) {
		this.rows[row][column] = value;
	};

	function text(value) {
		return String(value == null ? '' : value).replace(/&/g, '&amp;').replace(/</g, '&lt;');
	}

	function Chart(element) {
		this.element = element;
	}
	Chart.prototype.draw = function (data, options) {
		var max = {};
		for (var c = 0; c < data.columns.length; c++) {
			max[c] = 0;
			for (var r = 0; r < data.rows.length; r++)
				if (data.columns[c].type == 'number')
					max[c] = Math.max(max[c], Math.abs(Number(data.rows[r][c]) || 0));
		}
		var html = '<table class="chartTable list"><tr>';
		for (c = 0; c < data.columns.length; c++)
			html += '<th class="listHeaderCell">' + text(data.columns[c].label) + '</th>';
		html += '</tr>';
		for (r = 0; r < data.rows.length; r++) {
			html += '<tr>';
			for (c = 0; c < data.columns.length; c++) {
				var value = data.rows[r][c];
				html += '<td class="listCell">' + text(value);
				if (data.columns[c].type == 'number' && max[c] > 0)
					html += '<div class="chartBar" style="background:#1E88E5;height:10px;width:'
						+ Math.round(200 * Math.abs(Number(value) || 0) / max[c]) + 'px"></div>';
				html += '</td>';
			}
			html += '</tr>';
		}
		this.element.innerHTML = html + '</table>';
	};

	google.visualization = {
		DataTable: DataTable,
		BarChart: Chart,
		PieChart: Chart,
		Gauge: Chart,
		Table: Chart,
		GeoMap: Chart
	};
})();
